package app.feed

class SetRefreshEnabledJob(
    private val viewModel: NewsFeedViewModel,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        // Reads isInitialLoad before clearing it, so only the first call passes true.
        viewModel.autoRefreshEventHandler.enableRefresh(enabled, viewModel.isInitialLoad)
        viewModel.isInitialLoad = false
    }
}
