/*
 * Binds the payout screen: its toolbar, the transactions stub, the nested content section and the
 * transaction list. bind builds the content section through PayoutContentBinding.bind, which binds
 * the status card in turn, so one call wires the whole tree below the root. The views behind the
 * stub exist only after its owner inflates it.
 */
package com.valbeto.features.wallet.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.valbeto.features.wallet.R

/** View binding for layout/fragment_payout.xml, written by hand as no binding compiler runs in this build. The transaction list stands under both names the screen's code uses. */
class FragmentPayoutBinding(
    private val rootView: View,
    val toolbar: MaterialToolbar,
    val transactionsStub: ViewStub,
    val content: PayoutContentBinding,
    val recyclerView: RecyclerView,
    val recyclerViewTransaction: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPayoutBinding {
            // Inflated detached with parent lending layout params; attached by hand only when
            // attachToParent is true and parent is non-null.
            val view = inflater.inflate(R.layout.fragment_payout, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentPayoutBinding {
            val root = view
            // The last two arguments come from one lookup of recycler_view_transaction. They are
            // the same RecyclerView, so an adapter or layout manager set through either name is
            // seen through the other.
            return FragmentPayoutBinding(
                root,
                root.findViewById(R.id.payout_toolbar),
                root.findViewById(R.id.transactions_stub),
                PayoutContentBinding.bind(root.findViewById(R.id.payout_content)),
                root.findViewById(R.id.recycler_view_transaction),
                root.findViewById(R.id.recycler_view_transaction),
            )
        }
    }
}
