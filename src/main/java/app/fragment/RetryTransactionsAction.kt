/*
 * Retries the transaction adapter's loads whatever kind it was built with.
 */
package app.fragment

import com.valbeto.features.wallet.ui.payout.PayoutFragment

class RetryTransactionsAction(private val fragment: PayoutFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.transactionAdapter.retry()
            else -> fragment.transactionAdapter.retry()
        }
    }
}
