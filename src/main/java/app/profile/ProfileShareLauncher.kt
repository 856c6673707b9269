/*
 * Posts a navigation event with the encoded QR referral deep link, share on and download off; it
 * differs from ProfileReloader only in these two flags.
 */
package app.profile

import app.base.Event
import com.valbeto.libraries.actions.data.features.ProfileQRReferralDeeplinkData
import encoding.DeeplinkEncoder

/** Share on the profile: the QR referral card opens to send its snapshot with the reporter's link. */
class ProfileShareLauncher(
    private val viewModel: ProfileViewModel,
) {
    fun run() {
        viewModel.navigationEvents.value = Event(DeeplinkEncoder.encode(ProfileQRReferralDeeplinkData(share = true, download = false)))
    }
}
