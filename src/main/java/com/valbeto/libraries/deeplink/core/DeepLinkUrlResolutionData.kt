/*
 * Holds a deep-link URL to resolve, with the link field serialized through the imported custom
 * serializer.
 */
package com.valbeto.libraries.deeplink.core

import com.valbeto.libraries.deeplink.core.resolver.parser.DeepLinkBaseUri as DeepLinkUrl
import serializers.DeepLinkBaseUriSerializer as DeepLinkUrlSerializer
import kotlinx.serialization.Serializable

@Serializable
data class DeepLinkUrlResolutionData(
    @Serializable(with = DeepLinkUrlSerializer::class) val link: DeepLinkUrl,
)
