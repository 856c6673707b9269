/*
 * Binds the wallet payout item's title, amount, status and transfer date text views. inflate
 * creates the layout and delegates to bind, which also accepts an already-inflated view of this
 * layout.
 */
package com.valbeto.features.wallet.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.valbeto.features.wallet.R

/** View binding for layout/item_wallet_payout.xml, written by hand as no binding compiler runs in this build. */
class PayoutItemBinding(
    private val rootView: View,
    val payoutCardTitle: TextView,
    val payoutCardAmount: TextView,
    val payoutCardStatus: TextView,
    val payoutCardTransferDate: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PayoutItemBinding {
            // Inflated detached so parent only supplies layout params; attached by hand only when
            // attachToParent is true and parent is non-null.
            val view = inflater.inflate(R.layout.item_wallet_payout, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): PayoutItemBinding = PayoutItemBinding(
            view,
            view.findViewById(R.id.payout_card_title),
            view.findViewById(R.id.payout_card_amount),
            view.findViewById(R.id.payout_card_status),
            view.findViewById(R.id.payout_card_transfer_date),
        )
    }
}
