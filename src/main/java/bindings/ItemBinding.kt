/*
 * Holds views that a caller has already found and inflates nothing itself; the stubs stay
 * unexpanded here, and getRoot gives the coordinator layout.
 */
package bindings

import android.view.ViewStub
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding

/**
 * The QR referral screen's frame: the load-state stub, the card stub and the toolbar. kind is kept
 * from the call site.
 */
class ItemBinding(
    val rootView: CoordinatorLayout,
    val contentStub: ViewStub,
    val cardStub: ViewStub,
    val toolbar: Toolbar,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
