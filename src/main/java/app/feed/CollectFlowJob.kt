/*
 * Collects the reporter type flow into a ViewModelStateCollector.
 */
package app.feed

class CollectFlowJob(
    private val viewModel: NewsFeedViewModel,
) {
    suspend operator fun invoke() {
        viewModel.reporterTypeUseCase(Unit).collect(ViewModelStateCollector(3, viewModel))
    }
}
