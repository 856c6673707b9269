/*
 * Carries the team referral history screen's arguments, with the template and serializer that make
 * them a link. date defaults to null, so a caller may omit it; the other arguments have no
 * default.
 */
package com.valbeto.libraries.actions.data.features

import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** The team referral history: where it was opened from, its title, the period type and, for a month, its date. */
@Serializable
data class TeamReferralHistoryDeeplinkData(
    val source: String,
    val title: String,
    val referralHistoryType: String,
    val date: String? = null,
) : DeepLinkableData<TeamReferralHistoryDeeplinkData>() {
    override fun getUrlTemplate(): String =
        "dbapp://wallet/referral/team/?source={source}&title={title}&referralHistoryType={referralHistoryType}&date={date}"

    /**
     * Narrows the base return type to this class's own serializer.
     */
    override fun getSerializer(): KSerializer<TeamReferralHistoryDeeplinkData> = serializer()
}
