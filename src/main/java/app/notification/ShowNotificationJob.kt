/*
 * Builds and posts one notification in two stages: first without an image, then again once
 * LoadImageJob has fetched it. execute chooses and creates the channel, builds tap and delete
 * intents carrying the notification's data, and applies sound and vibration from the push
 * settings. It then posts through notifyWithStyle and launches the image load on the helper's
 * channelScope with the same builder and id. It expects info.notificationId to be assigned
 * already.
 */
package app.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings

import androidx.core.app.NotificationCompat

import constants.NotificationExtras

import com.valbeto.notification.NotificationActivity
import com.valbeto.notification.model.NotificationData
import com.valbeto.notification.model.NotificationInfo
import com.valbeto.notification.service.NotificationReceiver

import kotlinx.coroutines.launch

class ShowNotificationJob(
    private val helper: NotificationHelper,
    private val context: Context,
    private val data: NotificationData,
    private val info: NotificationInfo,
) {

    suspend fun execute() {
        val infoChannelId = info.channelId
        // A non-blank channelId from the push serves as both the channel id and its name;
        // otherwise a fixed default pair is used.
        val channelId =
            if (!infoChannelId.isNullOrBlank()) {
                infoChannelId to infoChannelId
            } else {
                "Bhaskar" to "News Alerts"
            }
        helper.createChannel(channelId.first, channelId.second)

        val extras = Bundle()
        extras.putParcelable(NotificationExtras.EXTRA_NOTIFICATION_INFO.key, info)
        val mainIntent =
            Intent(context, NotificationActivity::class.java).apply {
                // CLEAR_TOP is OR-ed onto NEW_TASK; a second plain assignment would have dropped
                // NEW_TASK.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                flags = flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra(NotificationExtras.EXTRA_NOTIFICATION_BUNDLE.key, extras)
            }

        // The tap intent can be used only once and cannot be changed by the receiving side.
        val pendingFlags = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        // The current time truncated to Int serves as the request code, so successive
        // notifications usually get separate tap intents.
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                mainIntent,
                pendingFlags,
            )

        val builder = NotificationCompat.Builder(context, channelId.first)
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.drawable.ic_dblogo)
            .setContentTitle(info.title)
            .setContentText(info.message)
            .setContentIntent(pendingIntent)
        val deleteBroadcast =
            Intent(context, NotificationReceiver::class.java).apply {
                action = "com.valbeto.notification.action.NOTIFICATION_DELETE"
                putExtra(NotificationExtras.EXTRA_NTID.key, info.nId)
            }
        // Each notification's own request code and an update flag, so its delete reports its own id
        val deletePendingIntent = PendingIntent.getBroadcast(
            context,
            info.notificationId,
            deleteBroadcast,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        builder
            .setDeleteIntent(deletePendingIntent)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setChannelId(channelId.first)
            .setAutoCancel(true)
            .setGroup("GROUP_KEY_NEWS")
            .setGroupSummary(false)
            .setPriority(NotificationCompat.PRIORITY_MAX)
        // A silent push skips the sound and vibration settings below.
        if (info.silent) {
            builder.setNotificationSilent()
        } else {
            if (data.sound) {
                builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, 5)
            } else {
                builder.setSound(null)
            }
            if (data.vibrate) {
                builder.setVibrate(longArrayOf(500L, 1000L))
            } else {
                builder.setVibrate(longArrayOf(-1L))
            }
        }

        val deleteBroadcast2 =
            Intent(context, NotificationReceiver::class.java).apply {
                action = "com.valbeto.notification.action.NOTIFICATION_DELETE"
                putExtra(NotificationExtras.EXTRA_NTID.key, info.nId)
            }
        val deletePendingIntent2 = PendingIntent.getBroadcast(
            context,
            info.notificationId,
            deleteBroadcast2,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        // This second delete intent has the same request code, action and extra as the first, so
        // it matches it and replaces it on the builder.
        builder.setDeleteIntent(deletePendingIntent2).setAutoCancel(true)

        val layoutStyle = info.layoutStyle

        // Show the notification without an image first; it is shown again once the image has loaded
        helper.notifyWithStyle(context, null, layoutStyle, info.notificationId, builder, info, data.iconFlag)

        // The builder is silenced before the image job reuses it, so the repost with the image
        // does not alert the user a second time.
        val notificationId = info.notificationId
        builder.setSound(null).setVibrate(longArrayOf(-1L))
        val loadJob = LoadImageJob(
            context = context,
            info = info,
            helper = helper,
            notificationId = notificationId,
            builder = builder,
            iconFlag = data.iconFlag,
            allowRetry = true,
        )
        // Not awaited, so execute returns while the image loads. The notification posted above
        // stays until the image job replaces it.
        helper.channelScope.launch { loadJob.execute() }
    }
}
