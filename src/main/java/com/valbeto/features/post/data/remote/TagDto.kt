/*
 * One tag decoded from JSON, with two name strings and two Long ids.
 */
package com.valbeto.features.post.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class TagDto(
    val id: Long,
    val localName: String,
    val englishName: String,
    val cmsId: Long
)
