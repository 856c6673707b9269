package app.login2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import app.analytics.LoginTelemetry
import app.analytics.trackEvent
import app.login.usecase.RequestOtpUseCase
import app.phone.PhoneNumberHolder

class LoginViewModel(
        private val contactUtils: PhoneNumberHolder,
        val validateUserAndGetOtpUseCase: RequestOtpUseCase,
      private val loginTelemetry: LoginTelemetry,
    ) : ViewModel() {
        // region UI State
        private val mutableUiState = MutableLiveData<LoginUiState>()
        /**
         * Observers are notified only when the state actually differs from the last one.
         */
        val uiState = mutableUiState.distinctUntilChanged()
        // endregion

        init {
            // Tracked once per view model, when the login flow starts.
            loginTelemetry.trackEvent("Login Flow Initiated")
            // Set in init so the state is never null for later copies.
            mutableUiState.value = LoginUiState()
        }
    }
