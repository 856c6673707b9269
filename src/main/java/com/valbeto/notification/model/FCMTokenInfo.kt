/*
 * Serializable record of an FCM token, its optional previous token, and reporterId.
 */
package com.valbeto.notification.model

import kotlinx.serialization.Serializable

@Serializable
internal data class FCMTokenInfo(
    val oldToken: String? = null,
    val fcmToken: String,
    val reporterId: String,
)
