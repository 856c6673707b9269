/*
 * Bundles an upload's status and source Uri with an optional PreSingedUrlResponseData and file
 * name, both defaulting to null.
 */
package com.valbeto.libraries.uploadservice.data

import android.net.Uri
import com.valbeto.libraries.uploadservice.data.remote.PreSingedUrlResponseData
import upload.UploadStatus

data class UploadData(
    val status: UploadStatus,
    val uri: Uri,
    val data: PreSingedUrlResponseData? = null,
    val fileName: String? = null,
)
