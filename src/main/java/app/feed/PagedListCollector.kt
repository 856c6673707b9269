package app.feed

/**
 * Helper class responsible for collecting paged list data from Flow.
 * 
 * Responsibilities:
 * - Collecting paged list data from the listing's paged list flow
 * - Publishing each paged list to the view model
 * - Managing empty state based on paged list content
 */
class PagedListCollector(
    private val viewModel: NewsFeedViewModel,
) {
    /**
     * Collects paged list data from the listing flow.
     * 
     * This method:
     * 1. Collects from viewModel.listing.pagedList
     * 2. Publishes each paged list via viewModel.scrollToTopState
     * 3. Updates empty state based on paged list content
     */
    suspend fun collect() {
        // Each new paged list replaces the previous one; collection runs until the caller's scope
        // is cancelled.
        viewModel.listing.pagedList.collect { pagedList ->
            viewModel.scrollToTopState.value = pagedList
            // uiState must already hold a value or this throws. Empty state shows only when the
            // list is empty and there is no error text, so an error is not masked.
            viewModel.uiState.value = viewModel.uiState.value!!.copy(
                showEmptyState = pagedList.isEmpty() &&
                    (viewModel.errorEvent.value).isNullOrEmpty(),
            )
        }
    }
}
