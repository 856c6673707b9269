/*
 * Collects the server logout's states and acts only on a success whose data is true. Any other
 * state, including a success with false, leaves the session intact.
 */
package app.feed

import android.app.Application
import app.base.Event
import app.encoding.DeeplinkEncoder.encode
import com.valbeto.libraries.actions.data.knit.OnBoardingControllerDeeplinkData
import network.SuccessResult
import session.LogoutUtil

/**
 * The menu's logout, the way the profile logs out (LogoutUtil): the server's logout; only when it
 * confirms is the session on the phone cleared and the app taken back to its start.
 */
class FeedLogoutJob(
    private val viewModel: NewsFeedViewModel,
) {
    suspend operator fun invoke() {
        val logoutUtil = LogoutUtil(viewModel.appContext.applicationContext as Application)
        logoutUtil.logout().collect { state ->
            if (state is SuccessResult && state.data == true) {
                logoutUtil.clearSession()
                // Runs after clearSession. It posts a deep link to onboarding carrying the current
                // screen name, or an empty string when that is null.
                viewModel.snackbarEvent.value = Event(encode(OnBoardingControllerDeeplinkData(viewModel.screenInfo.current.orEmpty())))
            }
        }
    }
}
