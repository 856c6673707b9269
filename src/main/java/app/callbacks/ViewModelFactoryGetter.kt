/*
 * Returns the payout history fragment's viewModelFactory on each invocation.
 */
package app.callbacks

import com.valbeto.features.wallet.ui.payout.history.PayoutHistoryFragment

class ViewModelFactoryGetter(private val fragment: PayoutHistoryFragment) : Function0<Any> {
    override fun invoke(): Any {
        return fragment.viewModelFactory
    }
}
