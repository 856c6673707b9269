package com.valbeto.notification.model

/**
 * A received push message as the notification_info table keeps it (columns in the order of its
 * insert); written minimally for the feed's database, the push code adds what it reads.
 */
data class NotificationInfo(
    @JvmField val ntId: String,
    @JvmField val title: String?,
    @JvmField val desc: String?,
    @JvmField val imgUrl: String?,
    @JvmField val link: String?,
    @JvmField val minAppVer: Long,
    @JvmField val layoutType: Long,
    @JvmField val sentTime: Long,
    @JvmField val articleId: String?,
    @JvmField val osCh: String?,
    @JvmField val time: Long,
    @JvmField val notificationId: Long,
)
