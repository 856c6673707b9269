package app.feed

class SetRefreshEnabledJob(
    private val viewModel: NewsFeedViewModel,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        // Reads isFirstRefreshEnable before clearing it, so only the first call passes true.
        viewModel.autoRefreshEventHandler.setRefreshEnabled(enabled, viewModel.isFirstRefreshEnable)
        viewModel.isFirstRefreshEnable = false
    }
}
