/*
 * Sends only the keyboard's done action to the fragment's submit path, which the submit button
 * also uses.
 */
package app.login2

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.valbeto.features.login.ui.OtpVerificationFragment

/**
 * Submits the OTP when the keyboard's "done" action is pressed.
 */
class OtpEditorActionListener(
    private val fragment: OtpVerificationFragment,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(
        view: TextView,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean =
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.onSubmit(view)
            // Returning true consumes the action. Returning false for other actions leaves them to
            // default handling.
            true
        } else {
            false
        }
}
