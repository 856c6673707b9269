/*
 * Routes the answer to the profile's storage permission request: a grant reloads the profile view
 * model, and a refusal opens the fragment's dialog with the permission message, the settings label
 * and a ProfileFragmentAction of code 3.
 */
package B3

import androidx.activity.result.ActivityResultCallback
import app.profile.ProfileFragmentAction
import com.valbeto.features.profile.R
import com.valbeto.features.profile.ui.ProfileFragment

/**
 * The storage permission's answer on the profile: granted goes on with the reload it was asked
 * for; refused offers the app's settings page. kind is kept from the call site.
 */
class PermissionResultCallback(
    private val fragment: ProfileFragment,
    private val kind: Int,
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        if (result) {
            // The reload waits for the grant, so it never runs while access is still refused.
            fragment.viewModel.reload()
        } else {
            fragment.showDialog(R.string.profile_permission_message, R.string.profile_open_settings, ProfileFragmentAction(fragment, 3))
        }
    }
}
