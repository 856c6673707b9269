/*
 * Serializable tag record that pairs a local and an English name with two numeric IDs.
 */
package com.valbeto.features.feed.model

import kotlinx.serialization.Serializable

@Serializable
data class TagData(
    val id: Long,
    val localName: String,
    val englishName: String,
    val cmsId: Long,
)
