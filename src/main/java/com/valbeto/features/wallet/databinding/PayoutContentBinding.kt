/*
 * Binds the payout content section: the status card as a nested PaymentStatusBinding, plus the
 * base and bonus breakdown stubs, which stay uninflated until their owner inflates them.
 */
package com.valbeto.features.wallet.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.viewbinding.ViewBinding
import com.valbeto.features.wallet.R

/** View binding for layout/payout_content.xml (the payout's status card and its base and bonus breakdown stubs), written by hand. */
class PayoutContentBinding(
    private val rootView: View,
    val cardPaymentStatus: PaymentStatusBinding,
    val baseStub: ViewStub,
    val bonusStub: ViewStub,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PayoutContentBinding {
            val view = inflater.inflate(R.layout.payout_content, parent, false)
            if (attachToParent) parent?.addView(view)
            // Inflated detached with parent giving layout params; attached only when
            // attachToParent is true and parent is non-null.
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): PayoutContentBinding {
            val root = view
            // The card is found by id and bound in place, so both bindings refer to the same
            // views. Once a stub is inflated it is removed from the hierarchy, so baseStub or
            // bonusStub then refers to a detached view that cannot be inflated again.
            return PayoutContentBinding(
                root,
                PaymentStatusBinding.bind(root.findViewById(R.id.card_payment_status)),
                root.findViewById(R.id.base_stub),
                root.findViewById(R.id.bonus_stub),
            )
        }
    }
}
