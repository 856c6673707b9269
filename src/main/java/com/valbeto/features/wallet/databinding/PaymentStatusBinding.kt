/*
 * Binds the payout status card, whose root view is the MaterialCardView itself, together with its
 * icon, title and subtitle; PayoutContentBinding reaches it by binding the card found in its
 * section.
 */
package com.valbeto.features.wallet.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import com.valbeto.features.wallet.R

/** View binding for layout/payout_payment_status.xml, written by hand. */
class PaymentStatusBinding(
    private val rootView: View,
    val card: MaterialCardView,
    val icon: ImageView,
    val title: TextView,
    val subtitle: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PaymentStatusBinding {
            // Inflated detached so parent only gives layout params; added by hand only when
            // attachToParent is true and parent is non-null.
            val view = inflater.inflate(R.layout.payout_payment_status, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): PaymentStatusBinding {
            val root = view
            // The root is passed twice, once as the plain root and once cast as the card. A view
            // whose root is not a MaterialCardView therefore throws ClassCastException here.
            return PaymentStatusBinding(
                root,
                root as MaterialCardView,
                root.findViewById(R.id.payment_status_icon),
                root.findViewById(R.id.payment_status_title),
                root.findViewById(R.id.payment_status_subtitle),
            )
        }
    }
}
