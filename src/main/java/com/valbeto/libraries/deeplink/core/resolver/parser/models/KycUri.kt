package com.valbeto.libraries.deeplink.core.resolver.parser.models

import com.valbeto.libraries.deeplink.core.resolver.parser.DeepLinkBaseUri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is the full URI prefix, trailing slash included; keep it equal to
 * deepLinkBaseUriType.
 */
@Serializable
@SerialName("bhaskar://profile/kyc/")
data class KycUri(
    val data: KycUriExternalDeepLinkData,
) : DeepLinkBaseUri {
    // Declared outside the constructor so equality and toString only consider the data.
    override val deepLinkBaseUriType: String = "bhaskar://profile/kyc/"
}
