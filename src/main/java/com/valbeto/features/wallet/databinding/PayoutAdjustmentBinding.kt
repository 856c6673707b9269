/*
 * Binds the compact payout breakdown's bonus, tax amount, payout amount, tax percentage, tax
 * details and tax information text views. inflate delegates to bind, which first narrows to the
 * payout_adjustment section so that lookups stay inside it.
 */
package com.valbeto.features.wallet.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.valbeto.features.wallet.R

/** View binding for layout/payout_adjustment.xml (the compact breakdown), written by hand. bind() takes the section itself or a view that holds it, and binds within the section. */
class PayoutAdjustmentBinding(
    private val rootView: View,
    val textBonus: TextView,
    val textTaxAmount: TextView,
    val textPayoutAmount: TextView,
    val textTaxPercentage: TextView,
    val textTaxDetails: TextView,
    val textTaxInformation: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PayoutAdjustmentBinding {
            // Inflated detached, with parent only for layout params; attached only when
            // attachToParent is true and parent is non-null.
            val view = inflater.inflate(R.layout.payout_adjustment, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): PayoutAdjustmentBinding {
            // Given a screen root that contains the section, the search descends to it. Given the
            // section itself, findViewById matches the view's own id and returns it. If neither
            // matches, the passed view is used, and the lookups below search its whole tree.
            val root: View = view.findViewById(R.id.payout_adjustment) ?: view
            return PayoutAdjustmentBinding(
                root,
                root.findViewById(R.id.payout_text_bonus),
                root.findViewById(R.id.payout_text_tax_amount),
                root.findViewById(R.id.payout_text_payout_amount),
                root.findViewById(R.id.payout_text_tax_percentage),
                root.findViewById(R.id.payout_text_tax_details),
                root.findViewById(R.id.payout_text_tax_information),
            )
        }
    }
}
