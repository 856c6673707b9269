/*
 * Posts a notification from the caller's builder, choosing the expanded style by whether a bitmap
 * was given, and formats notification times. show changes the passed builder before building it,
 * so a reused builder keeps the style and large icon set here.
 */
package app.util.lazy

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.valbeto.notification.model.NotificationInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The standard (style 2) notification and the time text of the custom layouts. */
object NotificationUtils {

    /**
     * With an image the expanded view shows it big (and as the large icon); without one the
     * expanded view shows the whole message text.
     */
    fun show(
        notificationManager: NotificationManager,
        context: Context,
        bitmap: Bitmap?,
        builder: NotificationCompat.Builder,
        notificationId: Int,
        info: NotificationInfo,
    ) {
        if (bitmap != null) {
            builder.setLargeIcon(bitmap)
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(info.message))
        } else {
            builder.setStyle(NotificationCompat.BigTextStyle().setBigContentTitle(info.title).bigText(info.message))
        }
        // Posting under an id that is already shown replaces that notification.
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * Twelve-hour time with AM/PM in the default locale; 14:05 gives 02:05 PM. A new formatter is
     * made per call, so callers share no SimpleDateFormat state.
     */
    fun formatTime(date: Date): String = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date)
}
