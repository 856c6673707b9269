/*
 * Collects the profile flow with collectLatest, so a new profile cancels a HomeDataEmitter still
 * running for the previous one.
 */
package app.profile

import kotlinx.coroutines.flow.collectLatest

class HomeDataCollector(
    private val viewModel: ProfileViewModel,
) {
    suspend fun collect() {
        viewModel.fetchProfileUseCase.asFlow(Unit).collectLatest {
            HomeDataEmitter(viewModel, it).emit()
        }
    }
}
