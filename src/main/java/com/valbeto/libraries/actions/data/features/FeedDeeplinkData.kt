package com.valbeto.libraries.actions.data.features

import com.valbeto.libraries.actions.data.DeepLinkableData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Source is the only field and has no default, so every feed deeplink must name its caller.
 */
@Serializable
data class FeedDeeplinkData(
    val source: String,
) : DeepLinkableData<FeedDeeplinkData>() {
    override val urlTemplate: String
        get() = "dbapp://feed/?source={source}"

    override val serializer: KSerializer<FeedDeeplinkData>
        get() = serializer()
}
