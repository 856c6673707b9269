/*
 * Wraps the partial-screen payload as one deep-link variant, tagged by a serial name identical to
 * the string its type property reports.
 */
package com.valbeto.libraries.deeplink.core.resolver.parser.models

import com.valbeto.libraries.deeplink.core.resolver.parser.DeepLinkBaseUri as DeepLinkUri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("bhaskar://web/partial/")
internal data class WebPartialScreenUri(
    val data: WebPartialScreenExternalDeepLinkData,
) : DeepLinkUri {
    override val deepLinkBaseUriType: String = "bhaskar://web/partial/"
}
