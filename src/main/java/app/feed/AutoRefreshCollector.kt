/*
 * Collects the view model's auto-refresh state, handing each value to RefreshEventCollector.
 */
package app.feed

class AutoRefreshCollector(
    private val viewModel: NewsFeedViewModel,
) {
    suspend fun collect() {
        viewModel.autoRefreshEventHandler.autoRefreshState.collect(
            RefreshEventCollector(viewModel),
        )
    }
}
