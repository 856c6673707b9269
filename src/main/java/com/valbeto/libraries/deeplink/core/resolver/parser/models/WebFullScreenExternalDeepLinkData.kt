/*
 * Holds the fields decoded from a full-screen web deep link, and any key that is absent takes its
 * default.
 */
package com.valbeto.libraries.deeplink.core.resolver.parser.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * androidUrl is read from the serialized key andUrl.
 */
@Serializable
internal data class WebFullScreenExternalDeepLinkData(
    val url: String? = null,
    @SerialName("andUrl")
    val androidUrl: String? = null,
    val source: String = "",
    val showActionBar: String = "false",
    val displayName: String? = null,
)
