/*
 * Serializable payload that holds the single URL string of a custom-tab deep link.
 */
package com.valbeto.libraries.deeplink.core.resolver.parser.models

import kotlinx.serialization.Serializable

@Serializable
data class CustomTabExternalDeepLinkData(
    val url: String,
)
