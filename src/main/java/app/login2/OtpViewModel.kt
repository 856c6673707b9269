/*
 * Drives the OTP screen through one OtpUiState LiveData, which every step copies and replaces.
 * Construction starts the resend countdown, and typing enables verify once four characters are
 * entered. verifyOtp collects the verify use case into LoginFlowCollector, which reports back
 * through updateStateFromError or onLoginSuccess. The timer is cancelled on success and when the
 * view model is cleared.
 */
package app.login2

import app.coroutine.flow.OnBoardingCompletedWriter
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.LoginTelemetry
import app.base.Event
import app.login.InactiveUserException
import app.login.InvalidUserException
import app.login.usecase.ResendOtpUseCase
import app.login.usecase.VerifyOtpUseCase
import com.valbeto.features.login.domain.OtpVerificationPostData
import com.valbeto.features.login.domain.UserLoginData
import com.valbeto.libraries.actions.data.features.OtpVerificationDeeplinkData
import com.valbeto.libraries.core.network.ErrorData
import kotlinx.coroutines.launch

/**
 * The OTP screen: verify, resend with its countdown, and the outcome of both.
 */
class OtpViewModel(
    val deeplinkData: OtpVerificationDeeplinkData,
    val verifyOtpUseCase: VerifyOtpUseCase,
    val resendOtpUseCase: ResendOtpUseCase,
    val loginTelemetry: LoginTelemetry,
    // Stores that the profile's telemetry was sent (setLoginButtonEnabledSuspend).
    val profileTelemetryTriggeredMarkUseCase: OnBoardingCompletedWriter,
) : ViewModel() {
    val mutableState = MutableLiveData<OtpUiState>()
    val state: LiveData<OtpUiState> = mutableState

    // The running resend countdown; replaced on each resend.
    var timer: CountDownTimer? = null

    init {
        // Resend stays off until the first countdown, started with the screen, runs out.
        mutableState.value = OtpUiState(
            showProgress = false,
            verifyBtnEnabled = false,
            otpVerified = false,
            resendOtpEnabled = false,
            error = null,
            loggingUserResult = null,
            timer = "",
        )
        // Started in init, so the countdown runs from the view model's creation and is not
        // restarted when the screen is recreated for a configuration change.
        timer = OtpCountDownTimer(this).also { it.start() }
    }

    /** Verify is offered once the whole OTP is typed. */
    fun onOtpChanged(otp: String) {
        // state.value is not null here because init set it. The button turns on only at exactly 4
        // characters, so 3 or 5 leave it off.
        mutableState.value = state.value!!.copy(verifyBtnEnabled = otp.length == OTP_LENGTH)
    }

    fun verifyOtp(otp: String) {
        viewModelScope.launch {
            // Sends the msisdn and otpId carried by the deep link together with the typed code;
            // LoginFlowCollector with kind 1 handles each result.
            verifyOtpUseCase
                .execute(OtpVerificationPostData(deeplinkData.msisdn, deeplinkData.otpId, otp))
                .collect(LoginFlowCollector(this@OtpViewModel, 1))
        }
    }

    /**
     * An unknown or inactive reporter leaves for the invalid-login screen; any other failure is
     * shown on this screen.
     */
    fun updateStateFromError(msisdn: String, exception: Throwable, errorData: ErrorData?) {
        // Whatever the failure, progress stops and verify is enabled again, so the user can retry.
        val current = state.value!!.copy(showProgress = false, verifyBtnEnabled = true)
        mutableState.value = when (exception) {
            is InvalidUserException -> current.copy(loggingUserResult = Event(NotVerifiedUser(msisdn, errorData)))
            is InactiveUserException -> current.copy(loggingUserResult = Event(InactiveUser(errorData)))
            else -> current.copy(error = Event(exception))
        }
    }

    fun onLoginSuccess(data: UserLoginData) {
        timer?.cancel()
        // Clears the countdown text and marks the OTP as verified for the screen.
        mutableState.value = state.value!!.copy(showProgress = false, otpVerified = true, timer = "")
    }

    override fun onCleared() {
        // Stops the countdown so it no longer ticks once the view model is cleared.
        timer?.cancel()
    }

    private companion object {
        // Four digits, as the SMS reader (MultiEventReceiver) and the OTP field take them.
        const val OTP_LENGTH = 4
    }
}
