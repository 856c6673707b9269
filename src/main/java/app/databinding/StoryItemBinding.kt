/*
 * A ViewBinding over the story row. inflate inflates the layout, optionally adds it to the parent
 * and finds nine child views by id.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.valbeto.features.feed.R

/** View binding for layout/item_story.xml, written by hand as no binding compiler runs in this build. */
class StoryItemBinding(
    private val rootView: View,
    val textTitle: TextView,
    val textTag: TextView,
    val imageThumbnail: ImageView,
    val iconAction: ImageView,
    val textStatus: TextView,
    val textTimestamp: TextView,
    val btnEdit: View,
    val btnDelete: View,
    val btnShare: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StoryItemBinding {
            // The view is inflated unattached, so the parent only supplies layout params. addView
            // follows when attachToParent is true, and a null parent simply isn't attached.
            val view = inflater.inflate(R.layout.item_story, parent, false)
            if (attachToParent) parent?.addView(view)
            // Arguments are positional, so the ids must stay in constructor order:
            // story_status_icon fills iconAction and story_status fills textStatus. There is no
            // separate bind, so a row can only be built by inflating.
            return StoryItemBinding(
                view,
                view.findViewById(R.id.story_title),
                view.findViewById(R.id.story_tag),
                view.findViewById(R.id.story_thumbnail),
                view.findViewById(R.id.story_status_icon),
                view.findViewById(R.id.story_status),
                view.findViewById(R.id.story_timestamp),
                view.findViewById(R.id.story_edit),
                view.findViewById(R.id.story_delete),
                view.findViewById(R.id.story_share),
            )
        }
    }
}
