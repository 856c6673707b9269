/*
 * Serializable request body with the same three required text fields.
 */
package com.valbeto.features.post.data.remote.ai

import kotlinx.serialization.Serializable

@Serializable
data class AIRequestDTO(
    val slug: String,
    val headline: String,
    val description: String,
)
