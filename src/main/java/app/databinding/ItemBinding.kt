/*
 * A ViewBinding over the video error row. inflate builds the view and passes it to bind, which
 * looks up the icon and two text views by id.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.createpost.R

/** View binding for layout/item_video_error.xml (a video the post form turns away), written by hand. */
class ItemBinding(
    private val rootView: View,
    val icon: ImageView,
    val errorDurationTv: TextView,
    val errorMsgVerticalTv: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemBinding {
            // The parent is passed only for layout params; attaching happens on the next line, and
            // only when asked.
            val view = inflater.inflate(R.layout.item_video_error, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ItemBinding = ItemBinding(
            view,
            view.findViewById(R.id.video_error_icon),
            view.findViewById(R.id.video_error_duration),
            view.findViewById(R.id.video_error_aspect),
        )
    }
}
