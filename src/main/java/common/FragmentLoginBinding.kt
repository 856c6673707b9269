/*
 * Binds the referral history layout by hand. inflate() builds the view tree without attaching it,
 * looks up the four child views by id, and the binding exposes them as properties. The caller must
 * add the root to the container itself.
 */
package common

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.valbeto.features.wallet.R

/** A referral list screen: toolbar, the empty view's stub, and the list under pull to refresh. */
class FragmentLoginBinding(
    val rootView: LinearLayout,
    val toolbar: MaterialToolbar,
    val emptyStub: ViewStub,
    val swipeRefreshLayout: SwipeRefreshLayout,
    val recyclerView: RecyclerView,
) : ViewBinding {
    val swipeRefresh: SwipeRefreshLayout get() = swipeRefreshLayout

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentLoginBinding {
            // A root that is not a LinearLayout fails this cast with ClassCastException.
            val view = inflater.inflate(R.layout.fragment_referral_history, container, false) as LinearLayout
            // A missing id gives null, which the constructor's non-null parameters reject.
            return FragmentLoginBinding(
                view,
                view.findViewById(R.id.toolbar_referral_history),
                view.findViewById(R.id.stub_referral_empty),
                view.findViewById(R.id.swipe_referral_history),
                view.findViewById(R.id.recycler_referral_history),
            )
        }
    }
}
