/*
 * Maps one emitted state of the profile call onto the view model's LiveData: the load state goes
 * to logoutLiveData, and the profile data goes to profileDetailsLiveData.
 */
package app.profile

import network.ErrorResult
import network.ExceptionResult
import network.KycLoading
import network.ResultIdle
import network.ResultLoading
import network.SuccessResult

/**
 * Hands one state of the profile call to the screen: the load state to the state panel (spinner,
 * error with retry) and, on success, the profile to the details card.
 */
class HomeDataEmitter(
    private val viewModel: ProfileViewModel,
    private val value: Any?,
) {
    /**
     * Sets LiveData values directly, so it must be called on the main thread.
     */
    fun emit() {
        // The use case wraps each state of the call once more in a SuccessResult.
        val state = if (value is SuccessResult<*>) value.data else value
        // Any state other than these three changes nothing, because this when has no else branch.
        when (state) {
            is KycLoading -> viewModel.logoutLiveData.value = ResultLoading
            is SuccessResult<*> -> {
                viewModel.logoutLiveData.value = ResultIdle
                viewModel.profileDetailsLiveData.value = state.data
            }
            is ExceptionResult -> viewModel.logoutLiveData.value = ErrorResult(state.exception)
        }
    }
}
