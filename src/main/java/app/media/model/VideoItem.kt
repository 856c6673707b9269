package app.media.model

import android.net.Uri
import uploadstate.UploadState

/**
 * Video
 *
 * A public class that represents a video item.
 *
 * @property url the url of the video.
 * @property localUri the local uri of the video.
 * @property state the upload state of the video.
 * @property mediaState the source of the video.
 * */

data class VideoItem(
    override var url: String? = null,
    override val localUri: Uri? = null,
    override var state: UploadState,
    override val mediaState: MediaSource = MediaSource.LOCAL,
    val mediaId: Int? = null,
) : MediaItem {
    /**
     * Fixed for every instance, so it is not a constructor property and takes no part in equals,
     * hashCode or copy.
     */
    override val type: MediaType get() = MediaType.VIDEO
}
