/*
 * Serializable feed deep link that carries only a source; getSerializer returns the serializer
 * that @Serializable provides for this exact class.
 */
package com.valbeto.libraries.actions.data.features

import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class FeedDeeplinkData(
    val source: String,
) : DeepLinkableData<FeedDeeplinkData>() {
    override fun getUrlTemplate(): String = "dbapp://feed/?source={source}"

    override fun getSerializer(): KSerializer<FeedDeeplinkData> = serializer()
}
