/*
 * Supplies the tax deduction row's balloon texts as string resources, the title and message the
 * base factory reads through these overrides.
 */
package com.valbeto.features.wallet.ui.ftue

import com.valbeto.features.wallet.R

/** The payout screen's balloon explaining its tax deduction row; built by the screen's lazy balloon delegate. */
internal class TaxDeductionBalloonFactory : TooltipBalloonFactory() {
    override val titleResId: Int
        get() = R.string.balloon_tax_deduction_title

    override val subTitleResId: Int
        get() = R.string.balloon_tax_deduction_message
}
