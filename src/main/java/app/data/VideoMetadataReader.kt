/*
 * A coroutine block that opens a MediaMetadataRetriever on the Uri, reads numeric tags and always
 * releases the retriever, even when reading fails.
 */
package app.data

import android.media.MediaMetadataRetriever
import android.net.Uri
import app.media.model.VideoMetadata
import kotlinx.coroutines.CoroutineScope

/**
 * Reads a video's size, rotation and length. Portrait when the shown height exceeds the shown
 * width (a 90 or 270 degree rotation swaps them); ratio is the longer side over the shorter.
 */
internal class VideoMetadataReader(
    private val uri: Uri,
    private val repository: ProcessingContext,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> VideoMetadata {

    override suspend fun invoke(scope: CoroutineScope): VideoMetadata {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(repository.context, uri)
            // A missing or non-numeric tag reads as 0.
            fun read(key: Int) = retriever.extractMetadata(key)?.toLongOrNull() ?: 0L
            var width = read(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            var height = read(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            val rotation = read(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            // A rotation of 180 keeps the sides. Example: 1920x1080 at 90 becomes 1080 wide and
            // 1920 high, so it is portrait with a ratio of 1920/1080 ≈ 1.78.
            if (rotation == 90L || rotation == 270L) {
                // also runs after height has been read, so width takes the old height and height
                // takes the old width.
                width = height.also { height = width }
            }
            val duration = read(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // A zero side gives a ratio of 0.0 instead of dividing by zero.
            val ratio = if (width == 0L || height == 0L) 0.0 else maxOf(width, height).toDouble() / minOf(width, height)
            return VideoMetadata(uri, height > width, duration, ratio)
        } finally {
            retriever.release()
        }
    }
}
