/*
 * Builds a notification channel with the given id and visible name at high importance.
 */
package network.http

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** News alerts pop up, so their channels are made with high importance. */
object ChannelFactory {
    /**
     * NotificationChannel exists only from API 26 (O), so callers must check the SDK level first.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun create(channelId: String, channelName: String): NotificationChannel =
        NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
}
