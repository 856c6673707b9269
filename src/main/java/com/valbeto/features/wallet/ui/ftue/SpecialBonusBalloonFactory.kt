/*
 * Supplies the special bonus row's balloon texts as string resources, the title and message the
 * base factory reads through these overrides.
 */
package com.valbeto.features.wallet.ui.ftue

import com.valbeto.features.wallet.R

/** The payout screen's balloon explaining its special bonus row; built by the screen's lazy balloon delegate. */
internal class SpecialBonusBalloonFactory : TooltipBalloonFactory() {
    override val titleResId: Int
        get() = R.string.balloon_special_bonus_title

    override val subTitleResId: Int
        get() = R.string.balloon_special_bonus_message
}
