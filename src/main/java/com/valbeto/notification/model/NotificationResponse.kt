/*
 * Describes the JSON payload of a push notification for kotlinx.serialization. Each property is
 * read from a short wire key named by @SerialName. Defaults fill any key the payload leaves out,
 * except link, which has none.
 */
package com.valbeto.notification.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The time default is evaluated when an instance is built, so a payload without time gets the
 * device clock at decode.
 */
@Serializable
data class NotificationResponse(
    @SerialName("ntid")
    var nId: String = "",
    @SerialName("title")
    var title: String = "",
    @SerialName("desc")
    var message: String = "",
    @SerialName("img")
    var imageUrl: String = "",
    // Required in the payload, but may be an explicit null
    @SerialName("link")
    var localDeepLink: JsonObject?,
    @SerialName("minAppVer")
    var minAppVersion: Int = 1,
    @SerialName("layoutType")
    var notificationType: Int = 2,
    @SerialName("sentTime")
    var serverTime: Long = 0L,
    @SerialName("articleId")
    var contentId: String? = null,
    @SerialName("osCh")
    var channelName: String? = null,
    @SerialName("deleteNtid")
    var deleteNtid: String? = null,
    @SerialName("time")
    var time: Long = System.currentTimeMillis(),
    @SerialName("notificationId")
    var notificationId: Int = 0,
)
