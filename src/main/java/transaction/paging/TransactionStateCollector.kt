package transaction.paging

import com.valbeto.features.wallet.ui.transaction.TransactionFragment
import kotlinx.coroutines.flow.collectLatest

// Every emission restarts the collection of the paging data into the adapter.
suspend fun TransactionFragment.collectTransactionState() {
  val transactionFlow = viewModel.transactionPagingData
  // Each emission cancels the running inner collection and starts a fresh one over the same flow;
  // the emission itself is never submitted here.
  transactionFlow.collectLatest {
    this.collectPagingData()
  }
}
