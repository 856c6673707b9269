/*
 * Profile QR referral deep link data: source and two flags, share and download, each named like a
 * template placeholder.
 */
package com.valbeto.libraries.actions.data.features

import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ProfileQRReferralDeeplinkData(
    val source: String,
    val share: Boolean = false,
    val download: Boolean = false,
) : DeepLinkableData<ProfileQRReferralDeeplinkData>() {
    /**
     * Callers may give only the flags, which default to false; source then takes a fixed label.
     */
    constructor(share: Boolean = false, download: Boolean = false) : this("Profile", share, download)

    override fun getUrlTemplate(): String {
        return "dbapp://profile/qr/referral?source={source}&share={share}&download={download}"
    }

    override fun getSerializer(): KSerializer<ProfileQRReferralDeeplinkData> {
        return serializer()
    }
}
