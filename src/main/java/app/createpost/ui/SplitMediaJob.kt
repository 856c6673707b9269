/*
 * Sorts picked URIs into videos and everything else by MIME type, then checks each video's
 * metadata. It queues pending actions on the view model: trimming for the videos kept, removal for
 * short portrait widescreen ones, and adding the images. It then asks the view model to process
 * the next pending action.
 */
package app.createpost.ui

import android.content.ContentResolver
import android.net.Uri
import android.webkit.MimeTypeMap
import app.media.model.VideoMetadata
import app.post.usecase.invoke
import com.valbeto.libraries.tracking.logV
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.TimeUnit

class SplitMediaJob(
    private val uris: List<Uri>,
    private val viewModel: PostEditorViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Step 1: Split videos and images
        val videoUris = mutableListOf<Uri>()
        val imageUris = mutableListOf<Uri>()
        for (uri in uris) {
            // Content URIs ask the ContentResolver, and other schemes guess from the file
            // extension. Only the part before '/' is kept, so "video/mp4" gives "video". A null
            // type becomes "unknown", which is then treated as an image.
            val type = when (uri.scheme) {
                ContentResolver.SCHEME_CONTENT -> viewModel.contentResolver.getType(uri)
                else -> {
                    // Otherwise guess the type from the file extension
                    val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
                    MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(fileExtension.lowercase())
                }
            }?.split('/')?.get(0) ?: "unknown"

            logV { "Media type: $type, URI: ${uri.toString()}" }

            if (type == "video") {
                videoUris.add(uri)
            } else {
                imageUris.add(uri)
            }
        }

        // Step 2: Check video requirements
        val validVideos = mutableListOf<VideoMetadata>()
        val shouldRemoveVideoUris = mutableListOf<Uri>()
        val invalidVideoUris = mutableListOf<Uri>()
        for (uri in videoUris) {
            // A failed metadata lookup yields null, so that URI goes to neither validVideos nor
            // shouldRemoveVideoUris.
            val videoMetadata = viewModel.getVideoMetadataUseCase(uri).getOrNull()
            if (videoMetadata != null && (!videoMetadata.isPortrait || !(videoMetadata.duration <= TimeUnit.MINUTES.toMillis(
                    5
                ) && videoMetadata.isWidescreen)
                        )
            ) validVideos.add(
                videoMetadata
            )
            // For videos with metadata, this test is the exact opposite of the one above, so each
            // video lands in one of the two lists. A 3-minute portrait widescreen clip is marked
            // for removal, while a 6-minute one (360000 ms, over the 300000 ms limit) is kept for
            // trimming.
            if (videoMetadata != null && videoMetadata.isPortrait && videoMetadata.duration <= TimeUnit.MINUTES.toMillis(
                    5
                ) && videoMetadata.isWidescreen
            ) {
                shouldRemoveVideoUris.add(uri)
            } else {
                invalidVideoUris.add(uri)
            }
        }

        logV { "Should remove video URIs: $shouldRemoveVideoUris, Valid images: $imageUris, All valid videos: $validVideos" }

        // Step 3: Queue pending actions for the collected videos and images

        if (validVideos.isNotEmpty()) {
            viewModel.pendingActions.add(ShowTrimmingScreen(validVideos))
        }
        if (shouldRemoveVideoUris.isNotEmpty()) {
            viewModel.pendingActions.add(FilterAndRemoveVideos(shouldRemoveVideoUris))
        }
        if (imageUris.isNotEmpty()) {
            viewModel.pendingActions.add(AddImages(imageUris))
        }
        // Called even when none of the three actions were added.
        viewModel.processNextPendingAction()
    }
}
