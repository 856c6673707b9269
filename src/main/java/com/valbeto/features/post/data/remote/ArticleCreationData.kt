/*
 * Serializable payload of an article creation response, carrying the new article's id and state.
 */
package com.valbeto.features.post.data.remote

import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.Serializable

@Serializable
data class ArticleCreationData(
    val articleId: String,
    val state: String
) : HttpResponseData
