/*
 * Maps a decoded push notification response field by field into NotificationInfo, renaming the
 * fields and widening the version and type numbers to Long.
 */
package mapper

import com.valbeto.notification.model.NotificationInfo
import com.valbeto.notification.model.NotificationResponse

/** Turns a push message's decoded "jsonData" into the notification the app shows and stores. */
object NotificationMapper {
    /**
     * A null localDeepLink becomes an empty string through orEmpty, not the text "null".
     */
    fun toNotificationInfo(response: NotificationResponse): NotificationInfo =
        NotificationInfo(
            ntId = response.nId,
            title = response.title,
            desc = response.message,
            imgUrl = response.imageUrl,
            // The link object is kept as its JSON text; NotificationActivity parses it back.
            link = response.localDeepLink?.toString().orEmpty(),
            minAppVer = response.minAppVersion.toLong(),
            layoutType = response.notificationType.toLong(),
            sentTime = response.serverTime,
            articleId = response.contentId,
            osCh = response.channelName,
            time = response.time,
            notificationId = response.notificationId,
        ).apply {
            // deleteNtid goes into groupId, which is set on the built object rather than passed to
            // the constructor.
            groupId = response.deleteNtid
        }
}
