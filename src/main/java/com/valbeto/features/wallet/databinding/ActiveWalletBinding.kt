/*
 * Resolves the active wallet card's title, amount and period text views once, so callers set them
 * without searching again. inflate creates the view and delegates to bind, and bind also works on
 * any already-inflated view of this layout.
 */
package com.valbeto.features.wallet.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.valbeto.features.wallet.R

/** View binding for layout/item_wallet_active.xml, written by hand as no binding compiler runs in this build. */
class ActiveWalletBinding(
    private val rootView: View,
    val activeWalletTitle: TextView,
    val activeWalletAmount: TextView,
    val activeWalletPeriod: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActiveWalletBinding {
            // Inflated detached, with parent used only for layout params; the view is added only
            // when attachToParent is true and parent is non-null.
            val view = inflater.inflate(R.layout.item_wallet_active, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ActiveWalletBinding = ActiveWalletBinding(
            view,
            view.findViewById(R.id.active_wallet_title),
            view.findViewById(R.id.active_wallet_amount),
            view.findViewById(R.id.active_wallet_period),
        )
    }
}
