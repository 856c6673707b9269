package com.valbeto.libraries.deeplink.core

import deeplink.DeepLinkUrl
import deeplink.DeepLinkUrlSerializer
import kotlinx.serialization.Serializable

/**
 * DeepLinkUrl has a custom serializer, which this field must name explicitly.
 */
@Serializable
data class DeepLinkUrlResolutionData(
    @Serializable(with = DeepLinkUrlSerializer::class) val link: DeepLinkUrl,
)
