/*
 * Collects the logout flow and mirrors each of its states onto logoutLiveData as the panel's
 * loading, idle or error state.
 */
package app.profile

import network.ErrorResult
import network.ExceptionResult
import network.KycLoading
import network.ResultIdle
import network.ResultLoading
import network.SuccessResult

/**
 * Logs the reporter out: the server's logout first; only when it confirms is the session on the
 * phone cleared and the app taken back to its start. A failure shows on the state panel.
 */
class ProfileLogoutRunner(
    private val viewModel: ProfileViewModel,
) {
    suspend fun run() {
        viewModel.logoutUtil.logout().collect { state ->
            when (state) {
                is KycLoading -> viewModel.logoutLiveData.value = ResultLoading
                is SuccessResult -> {
                    viewModel.logoutLiveData.value = ResultIdle
                    // A success whose data is false or null only returns the panel to idle; the
                    // session is left in place.
                    if (state.data == true) {
                        // Runs to completion before the onboarding check starts, since both run in
                        // sequence in this coroutine.
                        viewModel.logoutUtil.clearSession()
                        OnboardingStatusChecker(viewModel).check()
                    }
                }
                is ExceptionResult -> viewModel.logoutLiveData.value = ErrorResult(state.exception)
                else -> Unit
            }
        }
    }
}
