/*
 * Data class whose only property is @Transient, so it serializes with no fields.
 */
package com.valbeto.libraries.deeplink.core.resolver.parser.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class WalletExternalDeepLinkData(
    @Transient
    val unit: Unit = Unit,
)
