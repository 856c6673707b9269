/*
 * Collects the KYC status flow into ViewModelStateCollector's mode 2 branch.
 */
package app.feed

class ConfigCollector(
    private val viewModel: NewsFeedViewModel,
) {
    suspend fun collect() {
        viewModel.fetchKycStatusUseCase.asFlow(Unit).collect(
            ViewModelStateCollector(2, viewModel),
        )
    }
}
