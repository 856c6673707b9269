package com.valbeto.features.wallet.ui.referral

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** A referral row with one text (the month breakup line). kind is kept from the call site. */
class ActiveWalletBinding(
    val rootView: ConstraintLayout,
    val text: TextView,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
