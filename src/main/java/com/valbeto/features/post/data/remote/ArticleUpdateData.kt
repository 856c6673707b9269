/*
 * Article update payload decoded by kotlinx.serialization; each property name is its JSON key, and
 * all three strings must be present.
 */
package com.valbeto.features.post.data.remote

import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.Serializable

@Serializable
data class ArticleUpdateData(
    val articleId: String,
    val state: String,
    val updated: String
) : HttpResponseData
