/*
 * Holds the views of the profile's account section and takes an ItemBinding for the status card,
 * so the card's views are reached through it; getRoot narrows its return type to LinearLayout.
 */
package H2

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import i9.ItemBinding

/** The profile's account section: its header, the status card and the two actions under it (profile page, log out). */
class ActivityWebViewBinding(
    val rootView: LinearLayout,
    val headerText: TextView,
    val statusLayout: ItemBinding,
    val secondaryActionText: TextView,
    val primaryActionText: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
