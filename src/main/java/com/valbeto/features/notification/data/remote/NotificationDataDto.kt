/*
 * Holds the decoded notification history list; a missing field decodes to an empty list, while an
 * explicit null stays null.
 */
package com.valbeto.features.notification.data.remote

import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.Serializable

@Serializable
data class NotificationDataDto(
    val history: List<NotificationHistoryDto>? = emptyList(),
) : HttpResponseData
