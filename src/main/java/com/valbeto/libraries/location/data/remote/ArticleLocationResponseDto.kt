/*
 * Serializable envelope for a location response; status, data and message have no defaults, so all
 * three are required.
 */
package com.valbeto.libraries.location.data.remote

import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.serialization.Serializable

@Serializable
data class ArticleLocationResponseDto(
    val status: String,
    val data: LocationData,
    val message: StatusMessage
)
