/*
 * Holds the login screen's state in LiveData and turns failed OTP requests into that state. At
 * construction it sends a telemetry event and then seeds the default LoginUiState.
 * updateStateFromError reads the state with !!, which relies on that seeding.
 */
package app.login2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import app.analytics.LoginTelemetry
import app.analytics.trackEvent
import app.base.Event
import app.login.InactiveUserException
import app.login.InvalidUserException
import com.valbeto.libraries.core.network.ErrorData
import app.login.usecase.RequestOtpUseCase
import app.phone.PhoneNumberHolder

class LoginViewModel(
        val contactUtils: PhoneNumberHolder,
        val validateUserAndGetOtpUseCase: RequestOtpUseCase,
        val loginTelemetry: LoginTelemetry,
    ) : ViewModel() {
        // region UI State
        val mutableUiState = MutableLiveData<LoginUiState>()
        /**
         * Because LoginUiState is a data class, writing a state equal to the previous one notifies
         * no observers.
         */
        val uiState = mutableUiState.distinctUntilChanged()
        // endregion

        init {
            loginTelemetry.trackEvent("Login Flow Initiated")
            mutableUiState.value = LoginUiState()
        }

        /**
         * An unknown number leads to the invalid-login screen, so does an inactive reporter; any
         * other failure is shown on this screen.
         */
        fun updateStateFromError(msisdn: String, exception: Throwable, errorData: ErrorData?) {
            // Every failure stops the progress indicator and re-enables the login button before
            // the result event is chosen.
            val current = mutableUiState.value!!.copy(showProgress = false, loginBtnEnabled = true)
            mutableUiState.value = when (exception) {
                is InvalidUserException -> current.copy(loggingUserResult = Event(NotVerifiedUser(msisdn, errorData)))
                is InactiveUserException -> current.copy(loggingUserResult = Event(InactiveUser(errorData)))
                else -> current.copy(error = Event(exception))
            }
        }
    }
