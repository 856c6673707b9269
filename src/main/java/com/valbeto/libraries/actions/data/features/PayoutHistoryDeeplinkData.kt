/*
 * Describes the payout history deep link: one serializable source value and a URL template whose
 * {source} placeholder has the same name as that property.
 */
package com.valbeto.libraries.actions.data.features

import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class PayoutHistoryDeeplinkData(val source: String) :
    DeepLinkableData<PayoutHistoryDeeplinkData>() {
    /**
     * With no arguments, source takes a fixed label.
     */
    constructor() : this("Wallet Screen")

    override fun getUrlTemplate(): String {
        return "dbapp://wallet/payout/history/?source={source}"
    }

    override fun getSerializer(): KSerializer<PayoutHistoryDeeplinkData> {
        return serializer()
    }
}
