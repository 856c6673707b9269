/*
 * Builds a Pager of ten-item pages whose source comes from the repository for payoutId, or for all
 * payouts when it is null, and maps every loaded item through MapTransactionHistory.
 */
package app.payout

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import app.coroutine.state.MapTransactionHistory
import app.coroutine.state.TransactionRepository
import com.valbeto.features.wallet.data.repository.TransactionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The transaction history as pages from the server (cursor = page number), each record mapped
 * with its payout month resolved; a payoutId narrows it to that payout's transactions.
 */
class TransactionHistoryUseCase(private val repository: TransactionRepository) {
    /**
     * Paging calls the factory lambda for each new PagingSource, so every refresh gets a fresh
     * source from the repository.
     */
    fun getTransactionPagingFlow(payoutId: String?): Flow<PagingData<TransactionData>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE)) { repository.transactionPagingSource(payoutId) }
            .flow
            .map { page -> page.map(MapTransactionHistory(repository)) }

    private companion object {
        const val PAGE_SIZE = 10
    }
}
