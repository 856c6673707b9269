/*
 * Keeps the feed's error value and empty-state flag in step with the notification flow.
 */
package app.feed

import kotlinx.coroutines.flow.collectLatest

class LoadFeedJob(
    private val viewModel: NewsFeedViewModel,
) {
    suspend operator fun invoke() {
        // collectLatest cancels unfinished handling of an older result when a newer one arrives.
        viewModel.fetchNotificationUseCase(Unit).collectLatest { result ->
            viewModel.errorEvent.value = result.getOrNull()

            // Throws if uiState has no value yet.
            val currentState = viewModel.uiState.value!!

            viewModel.uiState.value =
                currentState.copy(
                    showEmptyState =
                        viewModel.scrollToTopState.value.isNullOrEmpty() &&
                            viewModel.errorEvent.value.isNullOrEmpty(),
                )
        }
    }
}
