/*
 * Exposes the transaction history paging stream, cached in viewModelScope so that later collectors
 * reuse the loaded pages until the view model is cleared.
 */
package transaction.paging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.payout.TransactionHistoryUseCase

class TransactionHistoryViewModel(
    fetchPagingTransactionHistoryUseCase: TransactionHistoryUseCase
) : ViewModel() {
    val transactionPagingData = fetchPagingTransactionHistoryUseCase.getTransactionPagingFlow(null)
        .cachedIn(viewModelScope)
}
