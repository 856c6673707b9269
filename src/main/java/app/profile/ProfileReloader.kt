/*
 * Posts a one-shot navigation event whose encoded QR referral deep link has download on and share
 * off.
 */
package app.profile

import app.base.Event
import com.valbeto.libraries.actions.data.features.ProfileQRReferralDeeplinkData
import encoding.DeeplinkEncoder

/**
 * The save button's job (asked for after the storage permission below API 29): the QR referral
 * card opens to write its snapshot to Downloads.
 */
class ProfileReloader(
    private val viewModel: ProfileViewModel,
) {
    fun reload() {
        // Setting value on LiveData requires the main thread.
        viewModel.navigationEvents.value = Event(DeeplinkEncoder.encode(ProfileQRReferralDeeplinkData(share = false, download = true)))
    }
}
