/*
 * Serializable envelope of an article creation response; status, data and message have no
 * defaults, so decoding requires all three.
 */
package com.valbeto.features.post.data.remote

import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.serialization.Serializable

@Serializable
data class ArticleCreationResponseDto(
    val status: String,
    val data: ArticleCreationData,
    val message: StatusMessage
)
