/*
 * Feeds the use case's flow into ResultStateCollector; collectLatest cancels an emit still running
 * when a newer value arrives.
 */
package app.profile

import kotlinx.coroutines.flow.collectLatest

class ResultFlowCollector(private val viewModel: ReporterViewModel) {
    suspend fun run() {
        viewModel.flowUseCase.asFlow(Unit)
            .collectLatest(ResultStateCollector(viewModel)::emit)
    }
}
