/*
 * Routes each result emitted by an OTP flow into OtpViewModel's state, with the branch fixed by
 * the kind given at construction. In both branches, errors go to updateStateFromError with the
 * deeplink msisdn. The resend branch restarts the countdown on success. The verification branch
 * shows progress while loading and passes UserLoginData to onLoginSuccess.
 */
package app.login2

import kotlinx.coroutines.flow.FlowCollector
import com.valbeto.features.login.domain.UserLoginData
import network.ExceptionResult
import network.KycLoading
import network.SuccessAndLoadingResult
import network.SuccessResult

/**
 * Collects OTP flow results into the [OtpViewModel]:
 *   kind=0 → resend OTP results (restarts the countdown on success)
 *   else   → OTP verification results
 */
class LoginFlowCollector(private val viewModel: OtpViewModel, private val kind: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 ->
                when (value) {
                    is ExceptionResult -> viewModel.updateStateFromError(
                        viewModel.deeplinkData.msisdn,
                        value.exception,
                        value.errorData,
                    )
                    is SuccessResult<*> -> {
                        // Resend stays disabled until OtpCountDownTimer.onFinish turns it back on.
                        // state.value must already be set, or !! throws.
                        viewModel.mutableState.value =
                            viewModel.state.value!!.copy(resendOtpEnabled = false)
                        // Cancelling the previous timer first keeps two countdowns from writing
                        // the timer text when resend succeeds again.
                        viewModel.timer?.cancel()
                        val countDownTimer = OtpCountDownTimer(viewModel)
                        viewModel.timer = countDownTimer
                        countDownTimer.start()
                    }
                    else -> {}
                }
            else ->
                when {
                    // KycLoading is compared by equality. Values that match no branch are ignored
                    // in both kinds.
                    value == KycLoading -> {
                        viewModel.mutableState.value =
                            viewModel.state.value!!.copy(showProgress = true, verifyBtnEnabled = false)
                    }
                    value is ExceptionResult -> viewModel.updateStateFromError(
                        viewModel.deeplinkData.msisdn,
                        value.exception,
                        value.errorData,
                    )
                    // The cast throws ClassCastException if the payload is not UserLoginData.
                    value is SuccessResult<*> -> viewModel.onLoginSuccess(value.data as UserLoginData)
                    value is SuccessAndLoadingResult<*> -> viewModel.onLoginSuccess(value.data as UserLoginData)
                }
        }
    }
}
