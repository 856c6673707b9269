/*
 * Shows a message on the activity's single reusable snackbar, creating an indefinite one on the
 * container view if none exists, and stores it back so later calls update the same instance. It is
 * shown only while the separate snackbarEvent is neither shown nor queued; otherwise it is left
 * for UpdateCallback's last branch, which shows it once snackbarEvent is gone.
 */
package appupdate

import android.view.View
import com.galvodor.reporter.R
import com.galvodor.reporter.ui.MainActivity
import com.google.android.material.snackbar.Snackbar
import res.ResourceProvider

class SnackbarShower(private val activity: MainActivity) :
    (
        String, String?, (() -> Unit)?
    ) -> Unit {
    override fun invoke(
        text: String, actionText: String?, callback: (() -> Unit)?
    ) {
        val snackbar = activity.snackbar ?: run {
            Snackbar.make(
                activity.findViewById<View>(R.id.container),
                ResourceProvider.from(activity).getString(R.string.msg_retry),
                Snackbar.LENGTH_INDEFINITE
            )
        }

        with(snackbar) {
            setText(text)
            // An empty action text hides the action button
            setAction(actionText) { callback?.invoke() }
        }

        activity.snackbar = snackbar

        val isShowing = when (activity.snackbarEvent) {
            null -> false
            else -> activity.snackbarEvent!!.isShownOrQueued
        }

        if (!isShowing) {
            activity.snackbar?.show()
        }

    }

}
