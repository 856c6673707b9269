/*
 * OTP screen state with no defaults, so every field must be given when it is created.
 */
package app.login2

import app.base.Event

data class OtpUiState(
    val showProgress: Boolean,
    val verifyBtnEnabled: Boolean,
    val otpVerified: Boolean,
    val resendOtpEnabled: Boolean,
    val error: Event<*>?,
    val loggingUserResult: Event<*>?,
    val timer: String,
)
