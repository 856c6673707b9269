/*
 * Runs the reporter config fetch use case once per call.
 */
package app.feed

class RefreshTriggerJob(
    private val viewModel: NewsFeedViewModel,
) {
    suspend operator fun invoke() {
        viewModel.fetchReporterConfigUseCase.execute()
    }
}
