/*
 * Serializable response envelope pairing a status string and message with the refreshed user data.
 */
package com.valbeto.libraries.core.authentication.data

import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.serialization.Serializable

@Serializable
data class AuthApiResponseDTO(
    val status: String,
    val message: StatusMessage,
    val data: RefreshUserData
)
