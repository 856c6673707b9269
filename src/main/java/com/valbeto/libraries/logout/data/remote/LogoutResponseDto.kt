/*
 * Serializable logout response envelope pairing a status string and message with LogoutData.
 */
package com.valbeto.libraries.logout.data.remote

import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.serialization.Serializable

@Serializable
data class LogoutResponseDto(
    val status: String,
    val data: LogoutData,
    val message: StatusMessage
)
