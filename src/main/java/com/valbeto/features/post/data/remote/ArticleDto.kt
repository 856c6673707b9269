/*
 * Serializable article payload: title, slug, optional text, media items and tag and location ids.
 */
package com.valbeto.features.post.data.remote

import com.valbeto.features.post.data.remote.media.MediaItemDto
import kotlinx.serialization.Serializable

/**
 * Only title and slug lack defaults, so decoding fails without them; the other fields may be
 * omitted and become null.
 */
@Serializable
data class ArticleDto(
    val tagId: Long? = null,
    val locationId: Long? = null,
    val title: String,
    val description: String? = null,
    val comments: String? = null,
    val media: List<MediaItemDto>? = null,
    val slug: String,
    val dateline: String? = null,
)
