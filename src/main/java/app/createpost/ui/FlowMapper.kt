/*
 * Passes every upload state of one media item to the view model. When the upload is cancelled or
 * completes, the item is recorded by its local uri's text and the action states are refreshed.
 */
package app.createpost.ui

import app.media.model.MediaItem
import kotlinx.coroutines.flow.FlowCollector
import uploadstate.UploadCancelled
import uploadstate.UploadComplete
import uploadstate.UploadState

/**
 * Hands each upload state of one item (AddUrisJob) to its row; once the upload has ended the item
 * counts as added, as ResolveUploadUriJob counts a cropped image.
 */
class FlowMapper(
    private val viewModel: PostEditorViewModel,
    private val item: MediaItem,
) : FlowCollector<UploadState> {
    override suspend fun emit(value: UploadState) {
        viewModel.onItemStateChanged(item, value)
        if (value is UploadCancelled || value is UploadComplete) {
            // An item without a local uri is not recorded, but the actions are refreshed all the
            // same.
            item.localUri?.let { viewModel.uploadedMediaIds.add(it.toString()) }
            viewModel.updateActionStates()
        }
    }
}
