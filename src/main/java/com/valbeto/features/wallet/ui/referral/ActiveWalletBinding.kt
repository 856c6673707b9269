/*
 * Holds a referral row's root and its single text view. inflate builds a header row from
 * item_referral_header and looks the text up in it.
 */
package com.valbeto.features.wallet.ui.referral

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.valbeto.features.wallet.R

/**
 * A referral row with one text: the month breakup line, or a header (walletHeader names the same
 * text). kind is kept from the call site.
 */
class ActiveWalletBinding(
    val rootView: ConstraintLayout,
    val text: TextView,
    val kind: Int,
) : ViewBinding {
    /**
     * An alias, not a second view: reading it returns the same TextView as text.
     */
    val walletHeader: TextView get() = text

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        // A header row of the referral lists, not attached: the list attaches its rows.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ActiveWalletBinding {
            val view = inflater.inflate(R.layout.item_referral_header, parent, false) as ConstraintLayout
            // Header rows built here always carry kind 0; if tv_referral_header is missing, the
            // non-null text parameter check fails.
            return ActiveWalletBinding(view, view.findViewById(R.id.tv_referral_header), 0)
        }
    }
}
