/*
 * Inflates the wallet screen layout and exposes its root, toolbar and list views as typed
 * properties. inflate always inflates detached and then adds the view to the parent itself when
 * asked. The findViewById results are passed straight to non-null parameters, so a layout lacking
 * either id fails in the constructor.
 */
package x3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.valbeto.features.wallet.R

/** View binding for layout/fragment_wallet.xml, written by hand as no binding compiler runs in this build. */
class WalletBinding(
    private val rootView: View,
    val toolbar: MaterialToolbar,
    val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WalletBinding {
            // Passing false keeps inflate from attaching, so the addView below is the only attach
            // and happens once.
            val view = inflater.inflate(R.layout.fragment_wallet, parent, false)
            if (attachToParent) parent?.addView(view)
            return WalletBinding(view, view.findViewById(R.id.wallet_toolbar), view.findViewById(R.id.wallet_recycler_view))
        }
    }
}
