/*
 * Puts wallet-related local storage behind one class. The latest payout time is a string in a
 * key-value table, the wallet feed and payout history come through WalletDataDao, and the user id
 * comes from encrypted credentials. Each method forwards to one of these sources.
 */
package wallet

import app.wallet.dao.WalletDataDao
import app.prefs.EncryptedCredentialLocalDataSource
import com.valbeto.libraries.appcoredatabase.stringkeyvalue.StringKeyValuePair
import com.valbeto.libraries.appcoredatabase.wallet.PayoutHistoryEntity
import com.valbeto.libraries.appcoredatabase.wallet.WalletFeedEntity
import keyvalue.StringKeyValueDao

class LatestPayoutTimeRepository(
    private val stringKeyValueDao: StringKeyValueDao,
    private val walletDataDao: WalletDataDao,
    private val encryptedCredentialLocalDataSource: EncryptedCredentialLocalDataSource
) {

    /**
     * The result is null when getValueByKey finds no pair. The key literal must match the one
     * saveLatestPayoutUpdatedTime writes.
     */
    suspend fun getLatestPayoutUpdatedTime(): String? = stringKeyValueDao.getValueByKey("latestPayoutUpdatedTime")?.value

    suspend fun saveLatestPayoutUpdatedTime(updatedTime: String) =
        stringKeyValueDao.insert(StringKeyValuePair("latestPayoutUpdatedTime", updatedTime))

    // The wallet calls name the user by the reporter id stored at login.
    fun getUserId(): String = encryptedCredentialLocalDataSource.getReporterId().orEmpty()

    fun getWalletFeed() = walletDataDao.getWalletFeed()

    fun getPayoutHistory() = walletDataDao.getPayoutHistory()

    /**
     * Distinct JVM names let both List overloads exist side by side after type erasure.
     */
    @JvmName("insertAllWalletFeed")
    fun insertAll(entities: List<WalletFeedEntity>) = walletDataDao.replaceWalletFeed(entities)

    @JvmName("insertAllPayoutHistory")
    fun insertAll(entities: List<PayoutHistoryEntity>) = walletDataDao.replacePayoutHistory(entities)
}
