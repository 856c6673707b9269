/*
 * Runs the payout use case against a local HTTP server. The server serves a fixed two-payout
 * history for reporter R-7, answers 404 for any other path, and answers 500 once online is turned
 * off. The test first collects until a non-empty list arrives, then checks the stored order and
 * the month label. It then turns the server off and reads the next three emissions: the stored
 * list, a failure from the fetch, and the stored list again. FakeAndroidKeyStore is installed
 * before the server starts in each test.
 */
package app.payout

import android.app.Application
import app.dateformat.DateFormatManager
import app.overrides.StringOverrides
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.localServer
import testing.WalletSources
import testing.FakeAndroidKeyStore
import wallet.sync.WalletDataSources

/** The payout history is fetched, stored newest first with its month labels, and kept when offline. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetPayoutsUseCaseTest {
    private lateinit var server: HttpServer
    /**
     * Volatile because the server's handler reads this flag while the test thread turns it off
     * midway.
     */
    @Volatile private var online = true

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        server = localServer { exchange ->
            when {
                exchange.requestURI.path != "/api/1.0/wallet/transaction/payout/R-7/history" -> 404 to "{}"
                online -> 200 to HISTORY
                else -> 500 to "{}"
            }
        }
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun payoutsAreStoredNewestFirstAndKeptOffline() = runBlocking {
        val wallet = WalletSources(server.address.port)
        val formatter = DateFormatManager(Dispatchers.IO, StringOverrides())
        val sources = WalletDataSources(wallet.latestPayoutTime, wallet.api, formatter)
        val useCase = GetPayoutsUseCase(Dispatchers.IO, sources, formatter)

        // The flow can emit before the fetch lands. getOrNull().orEmpty() turns failures into
        // empty lists, so first skips them and waits for a non-empty success.
        val payouts = useCase.asFlow(Unit).first { it.getOrNull().orEmpty().isNotEmpty() }.getOrThrow()
        // HISTORY lists 7000 before 7001, so the order 7001, 7000 shows the store sorts by end
        // date, newest first.
        assertEquals(listOf(7001, 7000), payouts.map { it.payoutId })
        assertEquals("FAILED", payouts[1].payoutStatus)
        // Without a payout month the label comes from the end date.
        assertNotNull(payouts[1].formattedPayoutMonth)
        // Payout 7000 has no payoutMonth, so its label is formatted from its end date and ends
        // with that date's year.
        assertTrue(payouts[1].formattedPayoutMonth!!.endsWith(" 2026"))

        online = false
        // With the history path now answering 500, take(3) stops after the stored list, the failed
        // fetch and the stored list once more.
        val offline = useCase.asFlow(Unit).take(3).toList()
        assertEquals(payouts, offline[0].getOrThrow())
        assertTrue(offline[1].isFailure)
        assertEquals(payouts, offline[2].getOrThrow())
        wallet.db.close()
    }

    private companion object {
        // The older payout first, so the order seen is the store's (by end date, newest first).
        const val HISTORY = """{"status":"success","message":{},"data":{"payoutHistory":[
            {"payoutId":7000,"endDate":"2026-10-31T23:59:59","payoutStatus":"FAILED","payoutAmount":"275.00","payoutType":"BONUS","currency":"INR"},
            {"payoutId":7001,"endDate":"2026-11-30T23:59:59","payoutStatus":"SUCCESS","payoutAmount":"171.00","payoutType":"BASE","currency":"INR","payoutMonth":"2026-11-01T00:00:00"}]}}"""
    }
}
