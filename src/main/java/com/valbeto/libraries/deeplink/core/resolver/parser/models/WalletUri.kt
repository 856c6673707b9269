package com.valbeto.libraries.deeplink.core.resolver.parser.models

import com.valbeto.libraries.deeplink.core.resolver.parser.DeepLinkBaseUri as DeepLinkUri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial name is the discriminator for this link base; keep it identical to baseUri.
 */
@Serializable
@SerialName("bhaskar://wallet/")
internal data class WalletUri(
    val data: WalletExternalDeepLinkData,
) : DeepLinkUri {
    // Declared in the body so it stays out of equals, hashCode and toString.
    @SerialName("deepLinkBaseUriType")
    override val baseUri: String = "bhaskar://wallet/"
}
