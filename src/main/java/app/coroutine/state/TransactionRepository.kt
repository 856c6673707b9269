package app.coroutine.state

import app.dateformat.DateFormatManager
import app.wallet.feed.WalletApiHolder
import wallet.LatestPayoutTimeRepository

/**
 * Holds the wallet data sources and exposes the date formatter used for payout months.
 */
class TransactionRepository(
    private val localDataSource: LatestPayoutTimeRepository,
    private val remoteDataSource: WalletApiHolder,
    val dateFormatter: DateFormatManager,
) {
    // A new source for each refresh: every type, or only one payout's transactions when payoutId is given.
    internal fun transactionPagingSource(payoutId: String?) =
        TransactionPagingSource("ALL", payoutId, remoteDataSource, localDataSource)
}
