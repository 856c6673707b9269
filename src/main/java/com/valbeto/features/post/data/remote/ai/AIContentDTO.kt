/*
 * Serializable payload holding non-null slug, headline and description, typed as HttpResponseData.
 */
package com.valbeto.features.post.data.remote.ai

import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.Serializable

@Serializable
data class AIContentDTO(
    val slug: String,
    val headline: String,
    val description: String,
) : HttpResponseData
