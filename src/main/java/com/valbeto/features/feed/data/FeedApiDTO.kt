package com.valbeto.features.feed.data

import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.serialization.Serializable

/**
 * status, message and data are all required.
 */
@Serializable
data class FeedApiDTO(
    val status: String,
    val message: StatusMessage,
    val data: FeedData,
)
