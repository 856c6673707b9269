/*
 * Marks the feed to jump to its first visible position.
 */
package app.feed

import app.base.Event

class ShowLoadingJob(
    private val viewModel: NewsFeedViewModel,
) {
    operator fun invoke() {
        val currentState = viewModel.uiState.value!!

        viewModel.uiState.value =
            currentState.copy(scrollToFirstVisiblePosition = Event(true))
    }
}
