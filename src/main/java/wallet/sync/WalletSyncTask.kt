/*
 * Drives a network-bound sync in which every step casts source to the holder that matches kind.
 * The cache flow reads the stored rows, and fetchRemote calls the API with the user id stored
 * locally. saveResult maps a response DTO to a list of entities, which is the list
 * saveFetchedResult then inserts. The source passed in must match kind, or each cast throws
 * ClassCastException.
 */
package wallet.sync

import com.valbeto.features.wallet.data.remote.WalletApiDTO
import com.valbeto.features.wallet.data.remote.payout.PayoutHistoryApiDTO
import com.valbeto.libraries.appcoredatabase.wallet.PayoutHistoryEntity
import com.valbeto.libraries.appcoredatabase.wallet.WalletFeedEntity
import kotlinx.coroutines.flow.Flow
import app.networkbound.NetworkBoundResource
import app.wallet2.WalletRepository

// Kind 0 syncs the payout history through WalletDataSources; any other kind syncs the wallet feed through WalletRepository.
internal class WalletSyncTask(
    private val source: Any,
    private val kind: Int,
) : NetworkBoundResource<Any, Any>() {
    override fun createCacheFlow(): Flow<Any> =
        when (kind) {
            0 -> {
                // If kind is 0 and a WalletRepository was passed, this cast throws.
                val dataSources = source as WalletDataSources
                dataSources.walletLocalDataSource.getPayoutHistory()
            }
            else -> {
                val repository = source as WalletRepository
                repository.walletLocalDataSource.getWalletFeed()
            }
        }

    /**
     * Returns Any? so that either DTO type can be returned from this one override.
     */
    override suspend fun fetchRemote(): Any? =
        when (kind) {
            0 -> {
                val dataSources = source as WalletDataSources
                dataSources.walletRemoteDataSource.walletApiService.getPayoutHistory(
                    dataSources.walletLocalDataSource.getUserId(),
                )
            }
            else -> {
                val repository = source as WalletRepository
                repository.walletRemoteDataSource.walletApiService.getWallet(
                    repository.walletLocalDataSource.getUserId(),
                )
            }
        }

    override suspend fun saveFetchedResult(data: Any?) {
        // data must be a List, such as the entity list saveResult builds for the same kind.
        val results = data as List<*>
        when (kind) {
            0 -> (source as WalletDataSources).walletLocalDataSource.insertAll(results as List<PayoutHistoryEntity>)
            else -> (source as WalletRepository).walletLocalDataSource.insertAll(results as List<WalletFeedEntity>)
        }
    }

    override fun onFetchCompleted(data: Any?) {
        val results = data as List<*>
    }

    override fun saveResult(networkDTO: Any): Any? =
        when (kind) {
            0 -> {
                val dto = networkDTO as PayoutHistoryApiDTO
                // Each payout item becomes one PayoutHistoryEntity, with its seven fields passed
                // in the entity's constructor order; an empty history gives an empty list.
                dto.data.payoutHistory.map {
                    PayoutHistoryEntity(
                        it.payoutId,
                        it.endDate,
                        it.payoutStatus,
                        it.payoutAmount,
                        it.payoutType,
                        it.currency,
                        it.payoutMonth,
                    )
                }
            }
            else -> {
                val dto = networkDTO as WalletApiDTO
                // Wallet feed items are stored as their JSON text (a JsonElement's toString), one
                // WalletFeedEntity per item.
                dto.data.earnings
                    .map { WalletFeedEntity(it.toString()) }
            }
        }
}
