package com.valbeto.libraries.deeplink.data.datasource.remote

import deeplink.DeepLinkUri
import kotlinx.serialization.Serializable

/**
 * link is an interface type, so it decodes polymorphically by subtype serial name.
 */
@Serializable
internal data class WebUrlResolutionResponseDTO(
    val link: DeepLinkUri
)
