/*
 * Binds the one-text wallet info item; inflate creates the layout and passes it to bind, which
 * fetches the single text view from whatever view it is given.
 */
package com.valbeto.features.wallet.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.valbeto.features.wallet.R

/** View binding for layout/item_wallet_info.xml, written by hand as no binding compiler runs in this build. */
class InfoItemBinding(
    private val rootView: View,
    val walletInfoText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InfoItemBinding {
            // Inflated detached, with parent only lending layout params; added to parent only when
            // attachToParent is true and parent is non-null.
            val view = inflater.inflate(R.layout.item_wallet_info, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): InfoItemBinding = InfoItemBinding(
            view,
            view.findViewById(R.id.wallet_info_text),
        )
    }
}
