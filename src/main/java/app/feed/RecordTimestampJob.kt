package app.feed

class RecordTimestampJob(
    private val viewModel: NewsFeedViewModel,
) {
    suspend operator fun invoke() {
        // Passes the current wall-clock time in milliseconds since the epoch.
        viewModel.lastVisitTimeUpdateUseCase(System.currentTimeMillis())
    }
}
