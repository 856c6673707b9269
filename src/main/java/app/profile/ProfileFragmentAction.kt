/*
 * Runs one of four fragment actions chosen by an integer code, so one class can serve as several
 * different no-argument callbacks, such as retry and permission handlers.
 */
package app.profile

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.valbeto.features.profile.ui.ProfileFragment

class ProfileFragmentAction(
    val fragment: ProfileFragment,
    val actionId: Int,
) : Function0<Unit> {

    override fun invoke() {
        val fragment = fragment
        // Codes 0, 1 and 2 map to two view-model calls and the permission request; every other
        // code, negatives included, opens the system settings screen.
        when (actionId) {
            0 -> with(fragment) {
                viewModel.launchData()
            }

            1 -> with(fragment) {
                viewModel.fetchStatusType()
            }

            2 -> with(fragment) {
                permissionLauncher.launch(storagePermission)
            }

            // Opens the system settings page of this app
            else -> fragment.run {
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", fragment.requireContext().packageName, null),
                    ).apply { addCategory(Intent.CATEGORY_DEFAULT) },
                )
            }
        }
    }
}
