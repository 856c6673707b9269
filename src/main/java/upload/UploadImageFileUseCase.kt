/*
 * Picks the upload file name, then returns UploadContinuation's flow for that uri and name, moved
 * onto the injected dispatcher.
 */
package upload

import android.content.Context
import app.data.UploadContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import network.ViewState

/**
 * Sends one picked image file: a pre-signed URL from the backend for its name, then the file PUT
 * to it (UploadContinuation, kind 1). The flow gives loading, then the UploadData (UPLOADED or
 * ERROR) or the failure.
 */
class UploadImageFileUseCase(
    private val mediaUploader: MediaUploader,
    private val context: Context,
    private val dispatcher: CoroutineDispatcher,
) {

    fun upload(request: UploadImageFileRequest): Flow<ViewState<Any?>> {
        // A retry keeps the name of the first try, so the server's path for the file stays the same.
        val fileName = request.fileName ?: "${System.currentTimeMillis()}_${request.uri.lastPathSegment}"
        // flowOn moves the upload's work onto dispatcher, while the collector keeps its own
        // context.
        return UploadContinuation(mediaUploader, request.uri, fileName).asFlow().flowOn(dispatcher)
    }
}
