package com.valbeto.libraries.deeplink.core.resolver.parser.models

import com.valbeto.libraries.deeplink.core.resolver.parser.DeepLinkBaseUri as DeepLinkUri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial name is the polymorphic type discriminator; keep it equal to deepLinkBaseUriType below.
 */
@Serializable
@SerialName("bhaskar://post/create/")
data class CreatePostUri(
    val data: CreatePostExternalDeepLinkData,
) : DeepLinkUri {
    // Declared in the body so it stays out of equals/hashCode/toString
    override val deepLinkBaseUriType: String = "bhaskar://post/create/"
}
