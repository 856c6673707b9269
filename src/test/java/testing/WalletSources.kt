/*
 * Builds the wallet's data sources for one test: an in-memory Room database, an API client on the
 * given local port, and a LatestPayoutTimeRepository over the database's key-value and wallet
 * DAOs. The reporter id R-7 is stored in the credentials before the repository is made, so the
 * repository reads that id. Each instance has its own database.
 */
package testing

import androidx.room.Room
import app.prefs.DeviceInfoProvider
import app.prefs.EncryptedCredentialLocalDataSource
import app.wallet.dao.WalletDataDao
import app.wallet.feed.WalletApiHolder
import app.wallet.feed.WalletApiService
import com.valbeto.libraries.appcoredatabase.TransientDatabase
import keyvalue.StringKeyValueDao
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import rest.RestServiceReader
import wallet.LatestPayoutTimeRepository

/**
 * The wallet's cache (in-memory Room, reporter R-7 stored) and its API on a local server's port,
 * joined as the app joins them, for the wallet data tests.
 */
class WalletSources(port: Int) {
    val db: TransientDatabase = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TransientDatabase::class.java).build()
    val latestPayoutTime: LatestPayoutTimeRepository
    val api = WalletApiHolder(
        RestServiceReader("http://127.0.0.1:$port", OkHttpClient(), Json { ignoreUnknownKeys = true })
            .create(WalletApiService::class.java)
    )

    init {
        val credentials = DeviceInfoProvider(RuntimeEnvironment.getApplication()).let { store -> EncryptedCredentialLocalDataSource { store } }
        credentials.setReporterId("R-7")
        latestPayoutTime = LatestPayoutTimeRepository(StringKeyValueDao(db), WalletDataDao(db), credentials)
    }
}
