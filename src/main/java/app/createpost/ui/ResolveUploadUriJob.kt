/*
 * Runs as a coroutine block in a fixed order: upload, then record the item's local Uri as
 * uploaded, then refresh the editor's action states.
 */
package app.createpost.ui

import app.media.model.LocalMediaItem
import kotlinx.coroutines.CoroutineScope

/**
 * Uploads one cropped image the screen has put in the list; each state goes to its row. The third
 * argument is the call site's continuation slot (always null).
 */
class ResolveUploadUriJob(
    private val item: LocalMediaItem,
    private val viewModel: PostEditorViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uriUploadUseCase.upload(item) { state -> viewModel.onItemStateChanged(item, state) }
        // Skipped when the item has no local Uri; an exception from upload skips both this step
        // and the refresh.
        item.localUri?.let { viewModel.uploadedMediaIds.add(it.toString()) }
        viewModel.updateActionStates()
    }
}
