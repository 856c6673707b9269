package app.login2

import android.os.CountDownTimer

/**
 * One-minute countdown that shows the remaining seconds and re-enables OTP resend when done.
 */
class OtpCountDownTimer(private val viewModel: OtpViewModel) : CountDownTimer(60000, 1000) {
    /**
     * Each tick shows whole seconds left, e.g. 42500 ms shows " (00:42)".
     */
    override fun onTick(millisUntilFinished: Long) {
        // Padded to two digits, so 5 seconds shows " (00:05)".
        val secondsLeft = (millisUntilFinished / 1000).toInt()
        viewModel.mutableState.value = viewModel.state.value!!
            .copy(timer = " (00:%02d)".format(secondsLeft))
    }

    /**
     * Clears the timer text and allows a new resend.
     */
    override fun onFinish() {
        viewModel.mutableState.value = viewModel.state.value!!.copy(
            resendOtpEnabled = true,
            timer = "",
        )
    }
}
