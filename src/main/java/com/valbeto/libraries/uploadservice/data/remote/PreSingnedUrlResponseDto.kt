/*
 * Serializable response envelope: a status string and a StatusMessage wrapped around a required
 * PreSingedUrlResponseData payload.
 */
package com.valbeto.libraries.uploadservice.data.remote

import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.serialization.Serializable

@Serializable
data class PreSingnedUrlResponseDto(
    val status: String,
    val message: StatusMessage,
    val data: PreSingedUrlResponseData,
)
