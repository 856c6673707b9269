/*
 * Carries the referral history screen's arguments and supplies the template and serializer the
 * link encoding reads. Because it overrides getUrlTemplate and getSerializer, the heads of the
 * base chains, both lookups end here.
 */
package com.valbeto.libraries.actions.data.features

import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** Opens the referral history: by day or by month (referralHistoryType), for a month and year when given. */
@Serializable
data class ReferralHistoryDeeplinkData(
    val source: String,
    val title: String?,
    val referralHistoryType: String,
    val month: Int?,
    val year: Int?,
) : DeepLinkableData<ReferralHistoryDeeplinkData>() {

    // The query keys and placeholders repeat the property names.
    override fun getUrlTemplate(): String =
        "dbapp://wallet/referral/history/?source={source}&title={title}&referralHistoryType={referralHistoryType}&month={month}&year={year}"

    /**
     * The plugin-generated serializer, which gives the values the template's placeholders take.
     */
    override fun getSerializer(): KSerializer<*> = ReferralHistoryDeeplinkData.serializer()
}
