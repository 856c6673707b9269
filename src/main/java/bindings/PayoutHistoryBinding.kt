/*
 * Holds views that a caller has already found and inflates nothing itself; getRoot gives the
 * coordinator layout that holds the list and the toolbar.
 */
package bindings

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import androidx.viewbinding.ViewBinding

/** The payout history screen: its list and toolbar. kind is kept from the call site. */
class PayoutHistoryBinding(
    val rootView: CoordinatorLayout,
    val recyclerView: RecyclerView,
    val toolbar: MaterialToolbar,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
