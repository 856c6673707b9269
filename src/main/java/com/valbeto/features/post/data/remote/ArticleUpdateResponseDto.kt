/*
 * Envelope for an article update reply, pairing a status string and a StatusMessage with the
 * ArticleUpdateData payload.
 */
package com.valbeto.features.post.data.remote

import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.serialization.Serializable

@Serializable
data class ArticleUpdateResponseDto(
    val status: String,
    val data: ArticleUpdateData,
    val message: StatusMessage
)
