/*
 * Response envelope pairing one ArticleDataDTO with a status string and StatusMessage, all
 * required.
 */
package com.valbeto.features.post.data.remote

import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.serialization.Serializable

@Serializable
data class ArticleDetailResponseDto(
    val status: String,
    val data: ArticleDataDTO,
    val message: StatusMessage
)
