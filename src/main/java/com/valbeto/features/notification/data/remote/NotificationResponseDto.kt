/*
 * Wraps the notification payload with a status string and message, and decodes only when all three
 * fields are present.
 */
package com.valbeto.features.notification.data.remote

import com.valbeto.libraries.core.network.StatusMessage
import kotlinx.serialization.Serializable

@Serializable
data class NotificationResponseDto(
    val status: String,
    val message: StatusMessage,
    val data: NotificationDataDto,
)
