/*
 * Describes one history entry; decoding fails if any of its three fields is missing.
 */
package com.valbeto.features.notification.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class NotificationHistoryDto(
    val type: String,
    val description: String,
    val id: Long,
)
