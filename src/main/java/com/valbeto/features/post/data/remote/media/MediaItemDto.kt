/*
 * A serializable media item with a required URL and optional ID, state and type.
 */
package com.valbeto.features.post.data.remote.media

import kotlinx.serialization.Serializable

@Serializable
data class MediaItemDto(
    val url: String,
    val mediaId: Int? = null,
    val mediaState: String? = null,
    val mediaType: String? = null
)
