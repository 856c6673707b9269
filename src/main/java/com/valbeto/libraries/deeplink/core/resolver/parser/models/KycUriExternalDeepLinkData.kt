/*
 * Payload for KycUri; status becomes null when absent from input.
 */
package com.valbeto.libraries.deeplink.core.resolver.parser.models

import kotlinx.serialization.Serializable

@Serializable
data class KycUriExternalDeepLinkData(val status: String? = null)
