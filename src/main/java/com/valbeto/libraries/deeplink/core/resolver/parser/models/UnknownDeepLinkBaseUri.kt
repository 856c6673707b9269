/*
 * DeepLinkBaseUri variant with no payload fields, serialized under the name "unknown".
 */
package com.valbeto.libraries.deeplink.core.resolver.parser.models

import com.valbeto.libraries.deeplink.core.resolver.parser.DeepLinkBaseUri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("unknown")
class UnknownDeepLinkBaseUri : DeepLinkBaseUri {
    override val deepLinkBaseUriType: String = "unknown"
}
