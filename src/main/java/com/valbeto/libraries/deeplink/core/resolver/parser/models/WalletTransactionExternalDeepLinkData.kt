/*
 * Holds the single type value carried by a wallet transaction deep link.
 */
package com.valbeto.libraries.deeplink.core.resolver.parser.models

import kotlinx.serialization.Serializable

@Serializable
internal data class WalletTransactionExternalDeepLinkData(
    val type: String
)
