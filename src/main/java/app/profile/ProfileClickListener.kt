/*
 * Handles clicks for the profile screen, with mode choosing the action. Most actions either act on
 * the fragment directly or build a deeplink, wrap it in Event and set it on the view model's
 * navigationEvents, so the navigation itself happens wherever that LiveData is observed. Work that
 * suspends is launched in viewModelScope, so it outlives the click but ends when the view model is
 * cleared.
 */
package app.profile

import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.galvodor.reporter.DBReporterApplication
import com.valbeto.features.profile.ui.ProfileFragment
import com.valbeto.libraries.actions.data.CustomTabDeepLinkData
import com.valbeto.libraries.actions.data.features.KycDeeplinkData
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.base.Event
import encoding.DeeplinkEncoder
import kotlinx.coroutines.launch
import theme.resolveColorAttr

class ProfileClickListener(
    private val fragment: ProfileFragment,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val logoutAction: () -> Unit = ProfileFragmentAction(fragment, 1)
                // A null or hidden dialog lets a new one open, while one already showing stops a
                // second from stacking on repeated taps.
                if (fragment.confirmDialog?.isShowing != true) {
                    // The dialog is not cancelable, so it closes only through its buttons, and
                    // only the positive one runs logoutAction.
                    val alertDialog = MaterialAlertDialogBuilder(fragment.requireContext())
                        .setTitle(fragment.getString(2131951951))
                        .setPositiveButton(fragment.getString(2131951653)) { _, _ -> logoutAction() }
                        .setNegativeButton(fragment.getString(2131951654)) { dialog, _ -> dialog.dismiss() }
                        .setCancelable(false)
                        .show()
                    // Kept on the fragment so the isShowing check above sees it on the next click.
                    fragment.confirmDialog = alertDialog
                    alertDialog.getButton(-2)?.setTextColor(
                        resolveColorAttr(fragment.requireContext(), 2130903329),
                    )
                }
            }
            1 -> fragment.findNavController().navigateUp()
            2 -> {
                val vm = fragment.viewModel
                // The profile URL is percent-encoded as a whole before it goes into the custom tab
                // deeplink.
                val profileUrl = Uri.encode(
                    (vm.appInfo as DBReporterApplication).profileUrl(),
                )
                val screenName = vm.screenInfo.current
                val navEvents = vm.navigationEvents
                // A null screen name becomes an empty source.
                val deeplinkIntent = DeeplinkEncoder.encode(
                    CustomTabDeepLinkData(
                        url = profileUrl,
                        source = screenName.orEmpty(),
                    ),
                ).let { destination ->
                    Event(destination)
                }
                navEvents.value = deeplinkIntent
            }
            3 -> {
                val vm = fragment.viewModel
                // The share runs in a coroutine, so the click returns at once.
                vm.viewModelScope.launch {
                    ProfileShareLauncher(vm).run()
                }
            }
            4 -> {
                // From API 29 the reload proceeds without the permission check; below that it
                // needs fragment.storagePermission granted.
                if (Build.VERSION.SDK_INT >= 29) {
                    fragment.viewModel.reload()
                } else if (ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        fragment.storagePermission,
                    ) == 0
                ) {
                    fragment.viewModel.reload()
                } else {
                    // When the permission is not yet granted, only the request is launched and
                    // this click does not reload.
                    fragment.permissionLauncher.launch(fragment.storagePermission)
                }
            }
            5, 6 -> fragment.dismissDialogs()
            // The terms (7) and privacy (8) pages open in a custom tab, as the profile page does.
            7, 8 -> {
                val vm = fragment.viewModel
                val app = vm.appInfo as DBReporterApplication
                val url = if (mode == 7) app.getTermsUrl() else app.getPrivacyUrl()
                vm.navigationEvents.value = Event(
                    DeeplinkEncoder.encode(CustomTabDeepLinkData(url = Uri.encode(url), source = vm.screenInfo.current.orEmpty())),
                )
            }
            10 -> fragment.openReferralHistory()
            // Contact us: a mail to support carrying the device report.
            9 -> fragment.viewModel.viewModelScope.launch { ContactUsLauncher(fragment).run() }
            // The KYC icon opens the KYC screen with the shown status; the QR opens the referral card.
            11 -> {
                val vm = fragment.viewModel
                // With no profile details yet, the status is null and is passed on as is; a value
                // that is not a ProfileInfo throws on the cast.
                val status = (vm.profileDetailsLiveData.value as app.account.ProfileInfo?)?.kycStatus
                vm.navigationEvents.value = Event(DeeplinkEncoder.encode(KycDeeplinkData(vm.screenInfo.current.orEmpty(), status)))
            }
            // Mode 12 reloads the profile, and any mode not listed above falls through to
            // showError.
            12 -> fragment.loadProfile()
            else -> fragment.showError()
        }
    }
}
