package app.notification

import com.valbeto.notification.model.NotificationInfo

/**
 * The push being handled, handed from the messaging service to the result tracking, which takes
 * its parts as (kind, source, notification).
 */
class ServiceDispatcher(val notificationInfo: NotificationInfo, val kind: Int) {
    operator fun component1(): Int = kind

    operator fun component2(): String? = notificationInfo.source

    operator fun component3(): NotificationInfo = notificationInfo
}
