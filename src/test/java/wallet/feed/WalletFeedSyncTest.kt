package wallet.feed

import android.app.Application
import app.dateformat.DateFormatManager
import app.overrides.StringOverrides
import app.payout.GetPayoutUpdatedTimeUseCase
import app.wallet2.WalletRepository
import com.sun.net.httpserver.HttpServer
import com.valbeto.features.wallet.data.model.WalletFeedItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.localServer
import testing.WalletSources
import retrofit2.HttpException
import testing.FakeAndroidKeyStore

/** The wallet answer is fetched for the logged-in reporter, cached, decoded by type and shown again offline with the failure. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalletFeedSyncTest {
    private lateinit var server: HttpServer
    @Volatile private var online = true

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        server = localServer { exchange ->
            if (online && exchange.requestURI.path == "/api/2.0/wallet/R-7") 200 to WALLET
            else 503 to """{"status":"failure","message":{},"data":{"code":"offline"}}"""
        }
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun walletIsFetchedCachedAndShownOfflineWithTheFailure() = runBlocking {
        val wallet = WalletSources(server.address.port)
        val repository = WalletRepository(wallet.latestPayoutTime, wallet.api)
        val useCase = GetPayoutUpdatedTimeUseCase(Dispatchers.IO, repository, DateFormatManager(Dispatchers.IO, StringOverrides()))

        val items = useCase.asFlow(Unit).first { it.getOrNull().orEmpty().isNotEmpty() }.getOrThrow()
        assertEquals(listOf("ACTIVE", "PAYOUT_CARD", "MONTHLY_EARNING", "TOTAL_EARNING"), items.map { it.type })
        val payout = items[1] as WalletFeedItem.PayoutWalletItem
        assertEquals(7001, payout.id)
        assertEquals("03-12-2026", payout.paymentTransferDate)
        assertEquals("335.70", (items[3] as WalletFeedItem.TotalEarningWalletItem).balance)

        // Offline: the stored items come first, then the failure, and the stored items stay.
        online = false
        val offline = useCase.asFlow(Unit).take(3).toList()
        assertEquals(4, offline[0].getOrThrow().size)
        assertTrue(offline[1].exceptionOrNull() is HttpException)
        assertEquals(items, offline[2].getOrThrow())
        wallet.db.close()
    }

    private companion object {
        const val WALLET = """{"status":"success","message":{"title":"ok"},"data":{"userId":"R-7","earnings":[
            {"type":"ACTIVE","balance":"120.00","startDate":"2026-12-01T00:00:00","endDate":"2026-12-31T23:59:59","currency":"INR"},
            {"type":"PAYOUT_CARD","balance":"185.50","endDate":"2026-11-30T23:59:59","currency":"INR","id":7001,"status":"SUCCESS","payoutDate":"2026-12-03T10:00:00"},
            {"type":"MONTHLY_EARNING","updatedAt":"2026-12-10T09:00:00","currency":"INR","balance":"120.00"},
            {"type":"TOTAL_EARNING","balance":"335.70","currency":"INR"}]}}"""
    }
}
