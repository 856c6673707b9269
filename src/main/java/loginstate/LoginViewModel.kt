/*
 * Holds the login controller's one-shot screen events: mutableState is written here and by the
 * controller, and screenState is the read-only view that observers watch. Creating the view model
 * starts the login check in viewModelScope.
 */
package loginstate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.Event
import app.login.data.ReadLoginPreferenceUseCase
import kotlinx.coroutines.launch

/**
 * The login controller's state: on first start it opens the login screen unless someone is already
 * logged in; the result the login screens bring back is set by the controller fragment.
 */
class LoginViewModel(private val checkForLoginUseCase: ReadLoginPreferenceUseCase) : ViewModel() {
    val mutableState = MutableLiveData<Event<Any>>()
    val screenState: LiveData<Event<Any>> = mutableState

    init {
        viewModelScope.launch {
            // A failed check gives null from getOrNull, which counts as logged out, just like
            // false.
            val isLoggedIn = checkForLoginUseCase.executeSafely(Unit).getOrNull() == true
            // A result set meanwhile by the controller wins.
            if (mutableState.value == null) {
                // viewModelScope runs on the main thread, so value can be set directly instead of
                // posted.
                mutableState.value = Event(if (isLoggedIn) LoginResult(true) else OPEN_LOGIN)
            }
        }
    }

    companion object {
        /** State that opens the phone number screen. */
        const val OPEN_LOGIN = "open_login"
    }
}
