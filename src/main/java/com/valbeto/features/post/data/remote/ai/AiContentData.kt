/*
 * Nullable variant of the content fields, where any missing key decodes as null instead of
 * failing.
 */
package com.valbeto.features.post.data.remote.ai

import kotlinx.serialization.Serializable

@Serializable
data class AiContentData(
    val slug: String? = null,
    val headline: String? = null,
    val description: String? = null,
)
