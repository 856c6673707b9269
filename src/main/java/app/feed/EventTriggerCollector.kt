/*
 * Runs the config fetch use case once and ignores its result.
 */
package app.feed

class EventTriggerCollector(
    private val viewModel: NewsFeedViewModel,
) {
    suspend fun collect() {
        viewModel.configFetchUseCase.execute(Unit)
    }
}
