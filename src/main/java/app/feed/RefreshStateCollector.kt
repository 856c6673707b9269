/*
 * Feeds the listing's refresh state flow into ViewModelStateCollector mode 0.
 */
package app.feed

class RefreshStateCollector(
    private val viewModel: NewsFeedViewModel,
) {
    suspend fun collect() {
        viewModel.listing.refreshState.collect(
            ViewModelStateCollector(0, viewModel),
        )
    }
}
