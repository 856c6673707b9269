/*
 * Pairs a local LatestPayoutTimeRepository with a remote WalletApiHolder in one holder that has no
 * behavior.
 */
package app.wallet2

import app.wallet.feed.WalletApiHolder
import wallet.LatestPayoutTimeRepository

class WalletRepository(
    val walletLocalDataSource: LatestPayoutTimeRepository,
    val walletRemoteDataSource: WalletApiHolder,
)
