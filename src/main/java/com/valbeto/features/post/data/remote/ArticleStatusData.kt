/*
 * Serializable status record with message, color and status value, all required when decoding.
 */
package com.valbeto.features.post.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class ArticleStatusData(
    val message: String,
    val color: String,
    val statusValue: String,
)
