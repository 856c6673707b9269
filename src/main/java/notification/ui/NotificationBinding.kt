/*
 * Binds the notification header row's views: inflate creates the layout, attaches it to the parent
 * when asked, and looks up the close button and description once.
 */
package notification.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.valbeto.features.feed.R

/** View binding for layout/item_feed_notification.xml, written by hand as no binding compiler runs in this build. */
class NotificationBinding(
    private val rootView: View,
    val closeButton: ImageView,
    val description: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NotificationBinding {
            // Inflated with attachToParent false so the row's own root is returned; attaching is
            // done by hand on the next line.
            val view = inflater.inflate(R.layout.item_feed_notification, parent, false)
            if (attachToParent) parent?.addView(view)
            // The layout must contain both ids, or a null reaches a non-null parameter and the
            // call throws.
            return NotificationBinding(view, view.findViewById(R.id.notification_close), view.findViewById(R.id.notification_description))
        }
    }
}
