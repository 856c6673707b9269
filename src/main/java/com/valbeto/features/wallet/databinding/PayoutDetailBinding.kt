/*
 * Binds the detailed payout breakdown: amounts, period, per-type counts and amounts, adjustments,
 * tax lines, bonus and install rows, and the bonus and breakdown groups with their arrow. inflate
 * delegates to bind, which narrows to the payout_detail section first and resolves every view from
 * there.
 */
package com.valbeto.features.wallet.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.valbeto.features.wallet.R

/** View binding for layout/payout_detail.xml (the detailed breakdown), written by hand. bind() takes the section itself or a view that holds it, and binds within the section. */
class PayoutDetailBinding(
    private val rootView: View,
    val textPayoutAmount: TextView,
    val textPeriod: TextView,
    val textVideoNewsCount: TextView,
    val textVideoNewsAmount: TextView,
    val textImageNewsCount: TextView,
    val textImageNewsAmount: TextView,
    val textBonus: TextView,
    val textBonusLabel: TextView,
    val textTotalEarnings: TextView,
    val textTaxAmount: TextView,
    val textPayoutSummary: TextView,
    val textTaxPercentage: TextView,
    val textDebitAdjustment: TextView,
    val textDebitAdjustmentAmount: TextView,
    val textCreditAdjustment: TextView,
    val textCreditAdjustmentAmount: TextView,
    val textQrInstall: TextView,
    val textQrInstallAmount: TextView,
    val textQrBonus: TextView,
    val textQrBonusAmount: TextView,
    val textInfoLink: TextView,
    val textTaxInformation: TextView,
    val textPetrol: TextView,
    val textPetrolAmount: TextView,
    val textTeamAppInstallation: TextView,
    val textTeamAppInstallationAmount: TextView,
    val bonusGroup: LinearLayout,
    val groupBreakdown: LinearLayout,
    val ivRightArrow: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PayoutDetailBinding {
            // Inflated detached, with parent used for layout params; added only when
            // attachToParent is true and parent is non-null.
            val view = inflater.inflate(R.layout.payout_detail, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): PayoutDetailBinding {
            // findViewById also matches the view it is called on, so passing the section returns
            // it, while passing a view that holds it descends to it. Several ids here, such as
            // payout_text_bonus, payout_text_tax_amount and payout_text_payout_amount, also appear
            // in PayoutAdjustmentBinding. Narrowing first makes them resolve inside this section.
            // Without the section, the passed view is searched and the first match in its tree is
            // taken.
            val root: View = view.findViewById(R.id.payout_detail) ?: view
            // Arguments are positional and must follow the constructor's order. Swapping two
            // TextView ids still compiles but fills the wrong fields. A view of the wrong kind,
            // such as a TextView where a LinearLayout is expected, throws ClassCastException at
            // the cast Kotlin inserts for findViewById's result. A missing id throws at the
            // non-null parameter.
            return PayoutDetailBinding(
                root,
                root.findViewById(R.id.payout_text_payout_amount),
                root.findViewById(R.id.payout_text_period),
                root.findViewById(R.id.payout_text_video_news_count),
                root.findViewById(R.id.payout_text_video_news_amount),
                root.findViewById(R.id.payout_text_image_news_count),
                root.findViewById(R.id.payout_text_image_news_amount),
                root.findViewById(R.id.payout_text_bonus),
                root.findViewById(R.id.payout_text_bonus_label),
                root.findViewById(R.id.payout_text_total_earnings),
                root.findViewById(R.id.payout_text_tax_amount),
                root.findViewById(R.id.payout_text_payout_summary),
                root.findViewById(R.id.payout_text_tax_percentage),
                root.findViewById(R.id.payout_text_debit_adjustment),
                root.findViewById(R.id.payout_text_debit_adjustment_amount),
                root.findViewById(R.id.payout_text_credit_adjustment),
                root.findViewById(R.id.payout_text_credit_adjustment_amount),
                root.findViewById(R.id.payout_text_qr_install),
                root.findViewById(R.id.payout_text_qr_install_amount),
                root.findViewById(R.id.payout_text_qr_bonus),
                root.findViewById(R.id.payout_text_qr_bonus_amount),
                root.findViewById(R.id.payout_text_info_link),
                root.findViewById(R.id.payout_text_tax_information),
                root.findViewById(R.id.payout_text_petrol),
                root.findViewById(R.id.payout_text_petrol_amount),
                root.findViewById(R.id.payout_text_team_app_installation),
                root.findViewById(R.id.payout_text_team_app_installation_amount),
                root.findViewById(R.id.payout_bonus_group),
                root.findViewById(R.id.payout_group_breakdown),
                root.findViewById(R.id.payout_iv_right_arrow),
            )
        }
    }
}
