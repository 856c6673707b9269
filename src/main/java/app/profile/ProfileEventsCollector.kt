/*
 * Collects the app-version flow until it completes, copying each successful result into
 * appVersionLiveData and dropping every other result.
 */
package app.profile

import kotlinx.coroutines.flow.collect
import network.SuccessResult

/** Puts the app's version on the screen once it is read. */
class ProfileEventsCollector(
    private val viewModel: ProfileViewModel,
) {
    suspend fun collect() {
        viewModel.fetchAppVersionUseCase.asFlow(Unit).collect {
            if (it is SuccessResult<*>) viewModel.appVersionLiveData.value = it.data
        }
    }
}
