/*
 * Owns the notification manager and the IO coroutine scope that the notification jobs run on, and
 * renders notifications in several layouts. A received push enters showNotification on
 * channelScope. Display goes through the companion showNotification, which takes the next id from
 * stored preferences, cancels any notification still under it, saves the record and runs
 * ShowNotificationJob on the main thread. Image jobs later call notifyWithStyle with the same id
 * and builder, which replaces the posted notification. updateToken needs getInstance to have set
 * appContext first.
 */
package app.notification

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import network.http.ChannelFactory
import app.util.lazy.NotificationUtils

import com.valbeto.notification.model.NotificationData
import com.valbeto.notification.model.NotificationInfo
import app.notification.storage.saveNotification

import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class NotificationHelper(val notificationManager: NotificationManager) {

    /**
     * Runs on Dispatchers.IO and is never cancelled here, so launched jobs outlive the call that
     * started them.
     */
    val channelScope: CoroutineScope =
        CoroutineScope(Dispatchers.IO)

    // The application context, set by getInstance; the token upload needs it.
    var appContext: Context? = null

    /** A received push: checked, shown when eligible and its outcome tracked, off the caller's thread. */
    fun showNotification(info: NotificationInfo, context: Context, data: NotificationData, dispatcher: ServiceDispatcher?) {
        // Returns at once; trackResult runs later on channelScope.
        channelScope.launch { trackResult(context, data, info, dispatcher) }
    }

    /** Shows a notification the eligibility check let through. */
    suspend fun showNotification(context: Context, notificationData: NotificationData, notificationInfo: NotificationInfo) {
        Companion.showNotification(this, context, notificationData, notificationInfo)
    }

    /** A new push token from FCM, stored and uploaded. */
    suspend fun updateToken(token: String) {
        // checkNotNull throws IllegalStateException if getInstance has not yet set appContext.
        NotificationPreferences.getInstance(checkNotNull(appContext)).updateToken(token)
    }

    fun createChannel(channelId: String, channelName: String) {

        val nm = notificationManager
        // Channels only exist from API 26; on older versions nothing is created and the builder's
        // channel id is not used. Creating an id that already exists does not reset the user's
        // settings for it.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(
                ChannelFactory.create(channelId, channelName),
            )
        }
    }

    /**
     * Returns the stored id plus one and saves that as the new stored value, so ids run from 1 to
     * maxId. With maxId 10: stored 4 gives 5; stored 9 gives 10; stored 10 becomes 0 and gives 1.
     */
    suspend fun nextNotificationId(context: Context, maxId: Int): Int {
        var id = NotificationPreferences.from(context)
            .notificationPreferenceLocalDataSource
            .notificationId
            .first()

        // Wrap around once the allowed id range is used up
        if (id >= maxId) id = 0

        NotificationPreferences.from(context)
            .notificationPreferenceLocalDataSource
            .saveNotificationId(id + 1)

        Timber.tag("NOTIFICATION").d("Notification ID: ${id + 1}")

        return id + 1
    }

    /**
     * Picks a rendering by layoutStyle. Styles 3 to 6 build custom views, and the others use the
     * builder's standard views. Each branch posts under notificationId, so a later call with the
     * same id, such as one from LoadImageJob, replaces the shown notification.
     */
    fun notifyWithStyle(
        context: Context,
        bitmap: Bitmap?,
        layoutStyle: Int,
        notificationId: Int,
        builder: NotificationCompat.Builder,
        info: NotificationInfo,
        iconFlag: Int,
    ) {
        when (layoutStyle) {
            // Standard layout; a null bitmap posts it without a large icon.
            1 -> {
                val nm = notificationManager

                if (bitmap != null) {
                    builder.setLargeIcon(bitmap)
                }
                nm.notify(notificationId, builder.build())
            }

            // Styles 2 and any unlisted value both go to NotificationUtils.show.
            2 -> {
                val nm = notificationManager
                NotificationUtils.show(nm, context, bitmap, builder, notificationId, info)
            }

            // Full custom layout with title and text. A missing bitmap falls back to a drawable in
            // the collapsed view.
            3, 5 -> {
                val nm = notificationManager
                val collapsed = RemoteViews(
                    context.applicationContext.packageName,
                    R.layout.custom_notification,
                )
                collapsed.setTextViewText(R.id.txt_title, info.title)
                collapsed.setTextViewText(R.id.txt_text, info.message)
                if (bitmap != null) {
                    collapsed.setImageViewBitmap(R.id.image, bitmap)
                } else {
                    collapsed.setImageViewResource(R.id.image, R.drawable.ic_news)
                }
                // An iconFlag of 0 hides the image area even when a bitmap is present.
                if (iconFlag == 0) {
                    collapsed.setViewVisibility(R.id.image_layout, View.GONE)
                }

                builder.setCustomContentView(collapsed)

                // An expanded view is made only when there is a bitmap. The image-less first post
                // therefore has none, and the image repost adds one to the same builder.
                val expanded: RemoteViews? = bitmap?.let {
                    RemoteViews(
                        context.packageName,
                        R.layout.expanded_notification,
                    ).apply {
                        setTextViewText(R.id.txt_title, info.title)
                        setTextViewText(R.id.txt_text, info.message)
                        val timeString =
                            NotificationUtils.formatTime(Calendar.getInstance().time)
                        setTextViewText(R.id.txt_time, timeString)
                        setImageViewBitmap(R.id.expanded_image, it)
                        setImageViewResource(R.id.logo_image, R.mipmap.appbhaskar)
                    }
                }
                if (expanded != null) {
                    builder.setCustomBigContentView(expanded)
                }

                nm.notify(notificationId, builder.build())
            }

            // Same as styles 3 and 5, but with the small layouts, which show only the message and
            // no title.
            4, 6 -> {
                val nm = notificationManager
                val collapsed = RemoteViews(
                    context.applicationContext.packageName,
                    R.layout.small_custom_notification,
                )
                collapsed.setTextViewText(R.id.txt_text, info.message)
                if (bitmap != null) {
                    collapsed.setImageViewBitmap(R.id.image, bitmap)
                } else {
                    collapsed.setImageViewResource(R.id.image, R.drawable.ic_news)
                }
                if (iconFlag == 0) {
                    collapsed.setViewVisibility(R.id.image_layout, View.GONE)
                }

                builder.setCustomContentView(collapsed)

                val expanded: RemoteViews? = bitmap?.let {
                    RemoteViews(
                        context.packageName,
                        R.layout.small_expanded_notification,
                    ).apply {
                        setTextViewText(R.id.txt_text, info.message)
                        val timeString =
                            NotificationUtils.formatTime(Calendar.getInstance().time)
                        setTextViewText(R.id.txt_time, timeString)
                        setImageViewBitmap(R.id.expanded_image, it)
                        setImageViewResource(R.id.logo_image, R.mipmap.appbhaskar)
                    }
                }
                if (expanded != null) {
                    builder.setCustomBigContentView(expanded)
                }

                nm.notify(notificationId, builder.build())
            }

            else -> {
                val nm = notificationManager
                NotificationUtils.show(nm, context, bitmap, builder, notificationId, info)
            }
        }
    }

    companion object {
        /**
         * Not read or written by the shown code; getInstance returns the controller's instance
         * instead.
         */
        @Volatile
        var instance: NotificationHelper? = null

        /**
         * Each call sets appContext again on the returned helper, so updateToken works after any
         * call.
         */
        fun getInstance(context: Context): NotificationHelper =
            com.valbeto.notification.NotificationController.getInstance(context).also {
                it.appContext = context.applicationContext
            }

        /**
         * The order of steps matters. info.notificationId must be set before ShowNotificationJob
         * runs, because that job reads it for its notify and delete intents.
         */
        suspend fun showNotification(
            helper: NotificationHelper,
            context: Context,
            data: NotificationData,
            info: NotificationInfo,
        ) {
            val id = helper.nextNotificationId(context, data.idRange)
            info.notificationId = id
            // Ids wrap around, so an older notification may still hold this id; it is removed
            // before the new one takes it.
            helper.notificationManager.cancel(id)

            // The stored record holds the id just assigned, because it is saved after
            // info.notificationId is set.
            NotificationPreferences.from(context)
                .notificationLocalDataSource
                .notificationDao
                .saveNotification(info, data.rowId)

            // Channel creation, building and the first post run on the main thread; image loading
            // then moves back to channelScope.
            withContext(Dispatchers.Main) {
                ShowNotificationJob(helper, context, data, info).execute()
            }
        }
    }
}
