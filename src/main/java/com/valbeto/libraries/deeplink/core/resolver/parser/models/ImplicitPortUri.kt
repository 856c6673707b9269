package com.valbeto.libraries.deeplink.core.resolver.parser.models

import com.valbeto.libraries.deeplink.core.resolver.parser.DeepLinkBaseUri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name and deepLinkBaseUriType hold the same string, so change both together.
 */
@Serializable
@SerialName("dbapp_uris")
data class ImplicitPortUri(
    val data: ImplicitPortUriData,
) : DeepLinkBaseUri {
    // Declared outside the constructor so equality and toString only consider the data.
    override val deepLinkBaseUriType: String = "dbapp_uris"
}
