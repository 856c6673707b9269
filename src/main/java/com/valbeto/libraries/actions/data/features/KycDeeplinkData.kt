/*
 * Serializable KYC deep link whose URL template has one braced placeholder for each property.
 */
package com.valbeto.libraries.actions.data.features

import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class KycDeeplinkData(
    val source: String,
    val status: String? = null,
) : DeepLinkableData<KycDeeplinkData>() {
    /**
     * status defaults to null, so its placeholder may have no value.
     */
    override fun getUrlTemplate(): String = "dbapp://profile/kyc/?source={source}&status={status}"

    override fun getSerializer(): KSerializer<KycDeeplinkData> = serializer()
}
