package com.valbeto.libraries.deeplink.data.datasource.remote

import com.valbeto.libraries.deeplink.core.resolver.parser.DeepLinkBaseUri as DeepLinkUri
import serializers.DeepLinkBaseUriSerializer
import kotlinx.serialization.Serializable

/**
 * link is an interface type; it decodes by its "uri", which is the subtype's serial name.
 */
@Serializable
internal data class WebUrlResolutionResponseDTO(
    @Serializable(with = DeepLinkBaseUriSerializer::class) val link: DeepLinkUri
)
