/*
 * Binds one monthly referral row. inflate builds it from item_referral_monthly and finds its two
 * texts, and heading and title give second names to the same two views.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.valbeto.features.wallet.R

/**
 * A referral row with two texts: primary (a reporter's heading) and secondary (its title line).
 * kind is kept from the call site.
 */
class ReferralItemBinding(
    val rootView: ConstraintLayout,
    val primaryText: TextView,
    val secondaryText: TextView,
    val kind: Int,
) : ViewBinding {
    /**
     * These are aliases only: heading and primaryText are one view, so a change through either
     * shows in both.
     */
    val heading: TextView get() = primaryText
    val title: TextView get() = secondaryText

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        // Not attached: the list attaches its rows.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ReferralItemBinding {
            val view = inflater.inflate(R.layout.item_referral_monthly, parent, false) as ConstraintLayout
            // Every row made by inflate carries kind 0.
            return ReferralItemBinding(view, view.findViewById(R.id.tv_referral_primary), view.findViewById(R.id.tv_referral_secondary), 0)
        }
    }
}
