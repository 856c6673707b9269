/*
 * Acts as a suspending function from a history DTO to TransactionData: it converts the DTO, then
 * calls resolvePayoutMonth on the result with the repository's date formatter.
 */
package app.coroutine.state

import app.wallet.mapping.toTransactionData
import com.valbeto.features.wallet.data.remote.TransactionHistoryDTO
import com.valbeto.features.wallet.data.repository.TransactionData

internal class MapTransactionHistory(
    private val repository: TransactionRepository,
) : suspend (TransactionHistoryDTO) -> TransactionData {
    /**
     * apply returns the converted object itself, not whatever resolvePayoutMonth returns.
     */
    override suspend fun invoke(history: TransactionHistoryDTO): TransactionData = history
        .toTransactionData()
        .apply { resolvePayoutMonth(repository.dateFormatter) }
}
