/*
 * Runs when a payout breakdown ViewStub inflates. It binds the inflated layout, stores that
 * binding on the fragment, and then has the fragment fill in the payout it was built with.
 */
package app.fragment

import android.view.View
import android.view.ViewStub
import app.payouts.PayoutModel
import com.valbeto.features.wallet.databinding.PayoutAdjustmentBinding
import com.valbeto.features.wallet.databinding.PayoutDetailBinding
import com.valbeto.features.wallet.ui.payout.PayoutFragment

/**
 * Binds a payout breakdown stub once it inflates: kind 1 the base payout's detailed breakdown,
 * kind 0 the bonus payout's compact one, each with the payout it was inflated for.
 */
class StubInflateListener(
    private val fragment: PayoutFragment,
    private val payout: PayoutModel,
    private val kind: Int,
) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) {
        when (kind) {
            1 -> {
                // Stored first, so the fragment already holds the binding when bindDetails is
                // called.
                fragment.detailBinding = PayoutDetailBinding.bind(inflated)
                fragment.bindDetails(payout)
            }
            else -> {
                // Every kind other than 1 takes this compact branch, not only kind 0.
                fragment.adjustmentBinding = PayoutAdjustmentBinding.bind(inflated)
                fragment.bindCompactDetails(payout)
            }
        }
    }
}
