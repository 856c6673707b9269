/*
 * Serializable wrapper whose single required data field decodes into a ConfigData.
 */
package com.valbeto.features.feed.data

import kotlinx.serialization.Serializable

@Serializable
data class ConfigApiDTO(
    val data: ConfigData,
)
