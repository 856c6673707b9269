/*
 * Turns the wallet sync's stored feed rows into WalletFeedItem values, keeping each Result's
 * success or failure. Each row's JSON text is decoded with WalletFeedItemSerializer and its dates
 * are formatted in place. Decoding, formatting and the read of the last seen payout update time
 * all run on the injected dispatcher.
 */
package app.payout

import app.dateformat.DateFormatManager
import app.wallet2.WalletRepository
import com.valbeto.features.wallet.data.model.WalletFeedItem
import com.valbeto.libraries.appcoredatabase.wallet.WalletFeedEntity
import feed.WalletFeedItemSerializer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import wallet.sync.WalletSyncTask

/**
 * The wallet feed, cache first (WalletSyncTask kind 1): each emission is the stored items, decoded
 * by their type and with their dates formatted, or the failure of the sync. Also reads the payout
 * update time last seen, which marks a newer monthly item as new.
 */
class GetPayoutUpdatedTimeUseCase(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val walletRepository: WalletRepository,
    private val dateFormatManager: DateFormatManager,
) {
    /**
     * ignoreUnknownKeys lets rows with extra fields decode, and isLenient accepts relaxed JSON
     * such as unquoted strings.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    @Suppress("UNCHECKED_CAST")
    fun asFlow(parameters: Unit): Flow<Result<List<WalletFeedItem>>> =
        WalletSyncTask(walletRepository, 1).asFlow()
            .map { result ->
                result.map { entities ->
                    (entities as List<WalletFeedEntity>).map {
                        // A row whose JSON does not match throws here, inside map, which ends the
                        // flow with that exception instead of producing a failure Result.
                        json.decodeFromString(WalletFeedItemSerializer, it.walletFeedData)
                            .apply { formatDates(dateFormatManager) }
                    }
                }
            }.flowOn(coroutineDispatcher)

    suspend fun getLatestPayoutUpdatedTime(): String? =
        withContext(coroutineDispatcher) { walletRepository.walletLocalDataSource.getLatestPayoutUpdatedTime() }
}
