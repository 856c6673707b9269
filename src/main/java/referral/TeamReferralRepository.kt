package referral

import app.wallet.feed.WalletApiHolder

/** The team referral share from the wallet service (see app.data.RemoteCallContinuation, the last kind). */
class TeamReferralRepository(val remoteDataSource: WalletApiHolder)
