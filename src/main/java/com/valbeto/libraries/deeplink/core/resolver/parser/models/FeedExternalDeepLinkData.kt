/*
 * Serializes as an empty object, because the transient Unit default only meets Kotlin's rule that
 * a data class needs a constructor property.
 */
package com.valbeto.libraries.deeplink.core.resolver.parser.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class FeedExternalDeepLinkData(
    @Transient
    val unit: Unit = Unit,
)
