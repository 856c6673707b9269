/*
 * Dispatches view clicks by action code, using two untyped slots whose types depend on the code.
 * Code 0 exits the post screen with its toolbar, and 1 navigates up. Code 2 passes the fragment, a
 * context and the view to DevMenuFileIssueFragment.d. Code 3 runs a wrapped snackbar action and
 * then dismisses the snackbar, and any other code opens a mail app from the invalid-login screen.
 */
package app.createpost.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import app.intent.IntentFactory
import com.amplifyframework.devmenu.DevMenuFileIssueFragment
import com.valbeto.features.login.ui.InvalidLoginFragment
import com.valbeto.features.post.ui.CreatePostFragment
import com.google.android.material.snackbar.SnackbarActions
import com.google.android.material.snackbar.Snackbar

internal class FragmentClickListener(
    private val action: Int,
    private val target: Any?,
    private val extra: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> (target as CreatePostFragment).handleExit(extra as Toolbar)
            // navigateUp returns whether it navigated, and that result is ignored here.
            1 -> NavigationUI.navigateUp(target as NavController, extra as AppBarConfiguration)
            2 -> DevMenuFileIssueFragment.d(target as DevMenuFileIssueFragment, extra as Context, view)
            3 -> {
                val snackbar = target as Snackbar
                val listener = extra as View.OnClickListener
                // The wrapped action runs first, then dismissAsAction closes the snackbar.
                listener.onClick(view)
                SnackbarActions.dismissAsAction(snackbar)
            }

            else -> {
                val fragment = target as InvalidLoginFragment
                val uriString = extra as String
                // If no app handles the mail intent, a long snackbar appears on the fragment's
                // root. binding!! requires the view to still exist.
                try {
                    fragment.requireContext()
                        .startActivity(IntentFactory.mailIntent(uriString))
                } catch (e: ActivityNotFoundException) {
                    Snackbar.make(
                        fragment.binding!!.root,
                        fragment.getString(R.string.cant_find_appropriate_application),
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
