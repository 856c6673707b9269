/*
 * One listener class serves three OTP screen buttons, and the kind passed in selects which one.
 * Submit and help delegate to the fragment. Resend logs telemetry, then collects the resend use
 * case's flow through LoginFlowCollector with kind 0.
 */
package app.login2

import android.view.View
import androidx.lifecycle.viewModelScope
import app.analytics.trackEvent
import com.valbeto.features.login.domain.ResendOtpData
import com.valbeto.features.login.ui.OtpVerificationFragment
import kotlinx.coroutines.launch

/**
 * Click handler for the OTP screen:
 *   kind=0 → submit the entered OTP
 *   kind=1 → show the error help dialog
 *   else   → resend the OTP
 */
class OtpClickListener(
    private val fragment: OtpVerificationFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.onSubmit(view)
            1 -> fragment.showErrorDialog()
            else -> {
                val viewModel = fragment.viewModel
                viewModel.loginTelemetry.trackEvent(
                    "Login Flow: OTP Resend Triggered",
                    mapOf("Country Calling Code" to "+91"),
                )
                // Running in viewModelScope ties the request to the view model, so it is cancelled
                // when the view model is cleared.
                viewModel.viewModelScope.launch {
                    viewModel.resendOtpUseCase
                        .execute(ResendOtpData(viewModel.deeplinkData.otpId))
                        .collect(LoginFlowCollector(viewModel, 0))
                }
            }
        }
    }
}
