/*
 * Groups the referral total card's root and three text views; it has no inflate or bind, so
 * callers find the views and pass them in.
 */
package com.valbeto.features.wallet.ui.referral

import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding

/** The referral total card: its label, this month's count and the total. kind is kept from the call site. */
class ItemBinding(
    val rootView: CardView,
    val label: TextView,
    val month: TextView,
    val total: TextView,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): CardView = rootView
}
