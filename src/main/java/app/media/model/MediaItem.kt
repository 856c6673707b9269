/*
 * url and state are var and can be reassigned in place, while the source and type are read-only.
 */
package app.media.model

import android.net.Uri
import uploadstate.UploadState

/** One image or video of a post, with its upload state and, once stored, its url. */
interface MediaItem {
    var url: String?
    val localUri: Uri?
    var state: UploadState
    val mediaState: MediaSource
    val type: MediaType
}
