package wallet.sync

import app.dateformat.DateFormatManager
import wallet.LatestPayoutTimeRepository
import app.wallet.feed.WalletApiHolder

// Class that bundles together the sources of data for the wallet.
class WalletDataSources(
    val walletLocalDataSource: LatestPayoutTimeRepository,
    val walletRemoteDataSource: WalletApiHolder,
    val formatter: DateFormatManager,
)
