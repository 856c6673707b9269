/*
 * Gives the shared adjustment balloon the deduction title; the caller's message fills the body.
 */
package com.valbeto.features.wallet.ui.ftue

import com.valbeto.features.wallet.R

internal class DebitAdjustmentBalloonFactory(message: String) : AdjustmentBalloonFactory(message) {
    override val titleResId: Int
        get() = R.string.balloon_tooltip_title_deduction
}
