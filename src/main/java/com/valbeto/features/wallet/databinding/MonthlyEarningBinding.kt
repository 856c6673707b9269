/*
 * Binds the monthly earning item's title, amount and "new" text views. inflate creates the layout
 * and delegates to bind, which can also be called on an existing view of this layout.
 */
package com.valbeto.features.wallet.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.valbeto.features.wallet.R

/** View binding for layout/item_wallet_monthly_earning.xml, written by hand as no binding compiler runs in this build. */
class MonthlyEarningBinding(
    private val rootView: View,
    val monthlyEarningTitle: TextView,
    val monthlyEarningAmount: TextView,
    val monthlyEarningNew: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MonthlyEarningBinding {
            // Inflated detached so parent only provides layout params; attached by hand only when
            // attachToParent is true and parent is non-null.
            val view = inflater.inflate(R.layout.item_wallet_monthly_earning, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): MonthlyEarningBinding = MonthlyEarningBinding(
            view,
            view.findViewById(R.id.monthly_earning_title),
            view.findViewById(R.id.monthly_earning_amount),
            view.findViewById(R.id.monthly_earning_new),
        )
    }
}
