/*
 * Decides which onboarding screen to show from the stored login preference: checkLoginStatus reads
 * it in the view model scope and posts a pre- or post-login screen event to screenState, which
 * exposes the same mutable holder read-only.
 */
package app.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.Event
import app.debug.DebugFlags
import app.logging.Logger2
import app.login.data.ReadLoginPreferenceUseCase
import app.util.result.getOrNull
import kotlinx.coroutines.launch

class OnBoardingViewModel(private val checkForLoginUseCase: ReadLoginPreferenceUseCase) : ViewModel() {

    val mutableScreenState = MutableLiveData<Event<OnBoardingScreen>>()
    val screenState: LiveData<Event<OnBoardingScreen>> = mutableScreenState

    fun checkLoginStatus() {
        if (DebugFlags.enabledFlags().size > 0) {
            Logger2.log(3)
        }
        viewModelScope.launch {
            val isLoggedIn = checkForLoginUseCase.executeSafely(Unit).getOrNull()

            // Comparing with true sends a null result, as well as false, to the pre-login screen.
            when (isLoggedIn == true) {
                true -> mutableScreenState.value =
                    Event(ShowPostLoginScreen(ReferralCallback.NEWS_FEED))

                false -> mutableScreenState.value =
                    Event(ShowPreLoginScreen(NotificationPreferences.LOGIN_TO_REPORT))
            }
        }
    }
}
