/*
 * Holds a load-state layout's spinner, message and retry button. bind looks the three up inside
 * the view it is given, and that view becomes root.
 */
package ui.content

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.valbeto.features.profile.R

/** A screen's load-state view: a spinner, an error message and a retry button. */
class ContentBinding(
    val root: View,
    val progress: ProgressBar,
    val message: TextView,
    val button: Button,
) {
    companion object {
        /**
         * The ids are searched under view, so the view passed in must be the layout that contains
         * them.
         */
        fun bind(view: View): ContentBinding =
            ContentBinding(
                view,
                view.findViewById(R.id.state_progress),
                view.findViewById(R.id.state_message),
                view.findViewById(R.id.state_retry),
            )
    }
}
