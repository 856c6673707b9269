/*
 * Exposes the fragment's adapter retry of failed page loads as a plain function; every type value
 * calls the same retry.
 */
package transaction.paging

import com.valbeto.features.wallet.ui.transaction.TransactionFragment

class RetryFunction(
  private val fragment: TransactionFragment,
  private val type: Int,
) : () -> Unit {
  override fun invoke() {
    when(type) {
      0 -> fragment.transactionAdapter.retry()
      else -> fragment.transactionAdapter.retry()
    }
  }
}
