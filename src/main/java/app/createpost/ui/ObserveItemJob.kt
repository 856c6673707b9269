/*
 * Streams article detail for one item id into an ItemCollector bound to the view model, suspending
 * until that flow completes.
 */
package app.createpost.ui

import app.fragment.ItemCollector
import kotlinx.coroutines.CoroutineScope

class ObserveItemJob(
    private val viewModel: PostEditorViewModel,
    private val itemId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.getArticleDetailUseCase.asFlow(itemId)
            .collect(ItemCollector(viewModel))
    }
}
