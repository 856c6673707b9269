/*
 * Submits each PagingData the view model emits to the fragment's adapter; a newer emission cancels
 * the pending submit.
 */
package transaction.paging

import com.valbeto.features.wallet.ui.transaction.TransactionFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun TransactionFragment.collectPagingData() {
  val transactionFlow = viewModel.transactionPagingData
  transactionFlow.collectLatest(transactionAdapter::submitData)
}
