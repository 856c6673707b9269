package com.valbeto.libraries.deeplink.core.resolver.parser.models

import com.valbeto.libraries.deeplink.core.resolver.parser.DeepLinkBaseUri as DeepLinkUri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Discriminator value selecting this type when decoding; changing it breaks existing full-screen
 * web links.
 */
@Serializable
@SerialName("bhaskar://web/full/")
internal data class WebFullScreenUri(
    val data: WebFullScreenExternalDeepLinkData,
) : DeepLinkUri {
    // Declared in the body so it stays out of equals, hashCode and toString.
    @SerialName("deepLinkBaseUriType")
    override val baseUri: String = "bhaskar://web/full/"
}
