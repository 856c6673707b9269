/*
 * Binds the transaction screen's layout: inflate builds the view tree, finds the toolbar, the list
 * and the view stub by id, and returns them with the root.
 */
package t8

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.valbeto.features.wallet.R

/** View binding for layout/fragment_transaction.xml, written by hand. */
class ContentBinding(
    private val rootView: View,
    val toolbar: MaterialToolbar,
    val recyclerViewTransaction: RecyclerView,
    val viewStub: ViewStub,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContentBinding {
            // Inflated unattached so the parent's layout params still apply, then added by hand
            // only when asked; with a null parent, nothing is attached.
            val view = inflater.inflate(R.layout.fragment_transaction, parent, false)
            if (attachToParent) parent?.addView(view)
            // A missing id makes findViewById return null, which fails at once against the
            // non-null parameters.
            return ContentBinding(
                view,
                view.findViewById(R.id.transaction_toolbar),
                view.findViewById(R.id.transaction_recycler_view),
                view.findViewById(R.id.transaction_view_stub),
            )
        }
    }
}
