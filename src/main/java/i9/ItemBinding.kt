/*
 * A hand-built view binding over views passed in. getRoot returns statusLayout, and the stub,
 * title and message are exposed as given.
 */
package i9

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The profile's status card: its title and message, and the stub the reporter's details inflate into. kind is kept from the call site. */
class ItemBinding(
    val statusLayout: ConstraintLayout,
    val stub: ViewStub,
    val title: TextView,
    val message: TextView,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = statusLayout
}
