/*
 * Stores the views it is given and looks none up itself. getRoot returns the first view, and the
 * rest stay public fields.
 */
package holders

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * A hand-written view binding of a root and three views, in layout order; kind is the screen's
 * binding number (5: the location list: list, search box, toolbar).
 */
class SlotHolder(
    private val rootView: View,
    val second: View,
    val third: View,
    val fourth: View,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
