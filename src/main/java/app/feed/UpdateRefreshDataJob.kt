/*
 * Applies fetched auto-refresh data, then hides the update button and scrolls the feed to the top.
 */
package app.feed

import app.base.Event
import timber.log.Timber

class UpdateRefreshDataJob(
    private val viewModel: NewsFeedViewModel,
) {
    suspend operator fun invoke() {
        val responseToRender = viewModel.autoRefreshEventHandler.updateFetchedAutoRefreshData()

        // Skips building the log string when no Timber tree is planted.
        if (Timber.treeCount > 0) {
            Timber.d(responseToRender.toString())
        }

        // Throws if uiState has no value yet.
        val currentState = viewModel.uiState.value!!

        viewModel.uiState.value =
            currentState.copy(
                showUpdateButton = false,
                scrollToTop = Event(true),
            )
    }
}
