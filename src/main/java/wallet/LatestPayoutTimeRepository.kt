package wallet

import app.wallet.dao.WalletDataDao
import app.prefs.EncryptedCredentialLocalDataSource
import keyvalue.StringKeyValueDao

class LatestPayoutTimeRepository(
    private val stringKeyValueDao: StringKeyValueDao,
    private val walletDataDao: WalletDataDao,
    private val encryptedCredentialLocalDataSource: EncryptedCredentialLocalDataSource
) {

    /**
     * Reads the stored string under the fixed key; returns null when no entry exists for that key.
     */
    suspend fun getLatestPayoutUpdatedTime(): String? = stringKeyValueDao.getValueByKey("latestPayoutUpdatedTime")?.value
}
