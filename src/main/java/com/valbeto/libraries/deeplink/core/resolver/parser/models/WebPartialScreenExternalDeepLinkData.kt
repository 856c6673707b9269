/*
 * Holds the decoded payload of a partial-screen web deep link, reading androidUrl from the
 * serialized key andUrl.
 */
package com.valbeto.libraries.deeplink.core.resolver.parser.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class WebPartialScreenExternalDeepLinkData(
    val url: String? = null,
    @SerialName("andUrl")
    val androidUrl: String? = null,
    val source: String = "",
    val showActionBar: String = "false",
    val displayName: String? = null,
)
