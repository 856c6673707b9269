/*
 * Response envelope pairing a status string and StatusMessage with an AIContentDTO; every field is
 * required when decoding.
 */
package com.valbeto.features.post.data.remote.ai

import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.serialization.Serializable

@Serializable
data class AIResponseDTO(
    val status: String,
    val data: AIContentDTO,
    val message: StatusMessage,
)
