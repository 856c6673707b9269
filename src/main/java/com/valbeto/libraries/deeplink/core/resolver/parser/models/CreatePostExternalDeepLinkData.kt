/*
 * Serializable payload that carries the article identifier for a create-post deep link.
 */
package com.valbeto.libraries.deeplink.core.resolver.parser.models

import kotlinx.serialization.Serializable

@Serializable
data class CreatePostExternalDeepLinkData(
    val articleId: String,
)
