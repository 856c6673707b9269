/*
 * Puts picked media URIs into the editor as upload-tracking items and starts their uploads. The
 * items are inserted at the front of the shared media list. One coroutine per item then collects
 * that item's upload flow into a FlowMapper. The pending-action queue is advanced without waiting
 * for any upload to finish.
 */
package app.createpost.ui

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.media.model.VideoItem
import com.valbeto.libraries.tracking.logD
import uploadstate.UploadFailed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AddUrisJob(
    private val uris: List<Uri>,
    private val viewModel: PostEditorViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Create media items to keep track of upload progress
        val uploadProgressItems = uris.map { uri ->
            VideoItem(
                localUri = uri,
                state = UploadFailed() // Initial state
            )
        }

        // Add these items to the front of the media list and update LiveData
        viewModel.mediaItems.addAll(0, uploadProgressItems)
        // toList posts a copy, so later edits to mediaItems don't change what observers already
        // received.
        viewModel.uploadProgress.postValue(viewModel.mediaItems.toList())

        uploadProgressItems.forEach { item ->
            viewModel.viewModelScope.launch {
                item.localUri?.let { uri ->
                    logD { "[Upload Video] Uri: ${uri.toString()}"}
                    viewModel.uriUploadUseCase.asFlow(uri).collect(
                        FlowMapper(
                            viewModel = viewModel,
                            item = item
                        )
                    )
                }
            }
        }
        viewModel.refreshActionStates()

        viewModel.processNextPendingAction()
    }
}
