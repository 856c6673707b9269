/*
 * Tag reply payload, whose tag list is decoded from the JSON key tags.
 */
package com.valbeto.features.post.data.remote

import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.Serializable

@Serializable
data class TagDataDto(
    val tags: List<TagDto>
) : HttpResponseData
