/*
 * Carries the single URL sent for resolution, serialized as one field.
 */
package com.valbeto.libraries.deeplink.data.datasource.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class WebUrlResolutionRequestDTO(
    val url: String,
)
