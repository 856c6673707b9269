/*
 * A new item is LOCAL with no url unless told otherwise, and its type is always IMAGE, whatever
 * its fields hold.
 */
package app.media.model

import android.net.Uri
import uploadstate.UploadState

/** An image of a post (VideoItem is the video). */
data class LocalMediaItem(
    override var url: String? = null,
    override val localUri: Uri? = null,
    override var state: UploadState,
    override val mediaState: MediaSource = MediaSource.LOCAL,
    val mediaId: Int? = null,
) : MediaItem {
    override val type: MediaType get() = MediaType.IMAGE
}
