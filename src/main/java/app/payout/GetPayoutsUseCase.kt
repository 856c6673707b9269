/*
 * Maps each stored PayoutHistoryEntity in the sync's result to a PayoutHistoryModel and formats
 * its month label in place. A failed Result passes through unchanged, and the work runs on the
 * injected dispatcher.
 */
package app.payout

import app.dateformat.DateFormatManager
import app.payouts.PayoutHistoryModel
import com.valbeto.libraries.appcoredatabase.wallet.PayoutHistoryEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import wallet.sync.WalletDataSources
import wallet.sync.WalletSyncTask

/**
 * The payout history, cache first (WalletSyncTask kind 0): each emission is the stored payouts,
 * newest first, with their month label formatted, or the failure of the sync.
 */
class GetPayoutsUseCase(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val walletDataSources: WalletDataSources,
    private val dateFormatManager: DateFormatManager,
) {
    /**
     * Kind 0 picks the payout history from WalletSyncTask, just as kind 1 picks the wallet feed.
     */
    @Suppress("UNCHECKED_CAST")
    fun asFlow(parameters: Unit): Flow<Result<List<PayoutHistoryModel>>> =
        WalletSyncTask(walletDataSources, 0).asFlow()
            .map { result ->
                result.map { entities ->
                    (entities as List<PayoutHistoryEntity>).map {
                        // Arguments go by position, so their order must match PayoutHistoryModel's
                        // constructor; rows keep the order the sync task gives them.
                        PayoutHistoryModel(it.payoutId, it.endDate, it.payoutStatus, it.payoutAmount, it.payoutType, it.currency, it.payoutMonth)
                            .apply { formatPayoutMonth(dateFormatManager) }
                    }
                }
            }.flowOn(coroutineDispatcher)
}
