/*
 * Article record decoded from remote JSON, implementing HttpResponseData and carried as the data
 * field of ArticleDetailResponseDto.
 */
package com.valbeto.features.post.data.remote

import com.valbeto.features.post.data.remote.media.MediaItemDto
import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.Serializable

/**
 * Properties defaulting to null may be absent from the JSON; absent articleId, title, status,
 * submissionTime or modifiedTime fails decoding.
 */
@Serializable
data class ArticleDataDTO(
    val articleId: String,
    val media: List<MediaItemDto>? = null,
    val tag: TagDto? = null,
    val location: ArticleLocationData? = null,
    val title: String,
    val description: String? = null,
    val comments: String? = null,
    val status: ArticleStatusData,
    val submissionTime: String,
    val modifiedTime: String,
    val reason: String? = null,
    val reviewComment: String? = null,
    val deeplinkUrl: String? = null,
    val slug: String? = null
) : HttpResponseData
