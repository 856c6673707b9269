package com.valbeto.libraries.deeplink.core.resolver.parser.models

import com.valbeto.libraries.deeplink.core.resolver.parser.DeepLinkBaseUri as DeepLinkUri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name doubles as the polymorphic discriminator, so it must match the incoming link
 * base and the baseUri value below.
 */
@Serializable
@SerialName("bhaskar://wallet/transaction/")
internal data class WalletTransactionUri(
    val data: WalletTransactionExternalDeepLinkData,
) : DeepLinkUri {
    // Declared in the body so it stays out of equals, hashCode and toString.
    @SerialName("deepLinkBaseUriType")
    override val baseUri: String = "bhaskar://wallet/transaction/"
}
