/*
 * Posts a navigation event whose deep link opens the QR card with neither share nor download,
 * passing screenName as the deep link data's first argument.
 */
package app.profile

import app.base.Event
import com.valbeto.libraries.actions.data.features.ProfileQRReferralDeeplinkData
import encoding.DeeplinkEncoder

/**
 * Opens the reporter's QR referral card from the profile; the screen name is the card's source.
 * source and continuation are kept from the call site.
 */
class ReferralLoadTask(
    private val viewModel: ProfileViewModel,
    private val screenName: String,
    private val source: String,
    private val continuation: Any?,
) {
    fun run() {
        viewModel.navigationEvents.value = Event(DeeplinkEncoder.encode(ProfileQRReferralDeeplinkData(screenName, share = false, download = false)))
    }
}
