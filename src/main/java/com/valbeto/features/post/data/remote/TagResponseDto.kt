/*
 * Envelope for a tag reply, pairing a status string and a StatusMessage with the TagDataDto that
 * holds the tags.
 */
package com.valbeto.features.post.data.remote

import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.serialization.Serializable

@Serializable
data class TagResponseDto(
    val status: String,
    val message: StatusMessage,
    val data: TagDataDto
)
