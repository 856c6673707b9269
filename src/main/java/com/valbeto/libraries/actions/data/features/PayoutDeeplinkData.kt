/*
 * Carries source, payout id and payout month for the wallet payout deep link, matching its
 * template placeholders.
 */
package com.valbeto.libraries.actions.data.features

import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class PayoutDeeplinkData(
    @Required val source: String = "Wallet Screen",
    val payoutId: String,
    val payoutMonth: String
) : DeepLinkableData<PayoutDeeplinkData>() {

    override fun getUrlTemplate(): String {
        return "dbapp://wallet/payout/?source={source}&payoutId={payoutId}&payoutMonth={payoutMonth}"
    }

    override fun getSerializer(): KSerializer<*> {
        return PayoutDeeplinkData.serializer()
    }
}
