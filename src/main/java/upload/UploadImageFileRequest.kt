package upload

import android.net.Uri

/** One document image to send; fileName is the name of an earlier try of the same file, else null. */
data class UploadImageFileRequest(
    val uri: Uri,
    val fileName: String?,
)
