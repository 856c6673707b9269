/*
 * Runs the payout history view model against a local HTTP server that answers 503 until the test
 * flips a flag, then serves two payouts. The first automatic load must leave a message and no
 * items, and after going online retryList must fill the list. Both checks poll with waitFor, which
 * drives Robolectric's main looper while IO dispatcher work completes.
 */
package app.callbacks

import android.app.Application
import android.os.Looper
import app.dateformat.DateFormatManager
import app.overrides.StringOverrides
import app.payout.GetPayoutsUseCase
import com.sun.net.httpserver.HttpServer
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.localServer
import testing.FakeAndroidKeyStore
import testing.WalletSources
import wallet.sync.WalletDataSources

/** The payout history screen's model shows a failed sync's message, and its retry fills the list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayoutHistoryViewModelTest {
    private lateinit var server: HttpServer
    /**
     * Written on the test thread and read on the server's handler thread, so it is volatile to
     * make the switch visible to the next request.
     */
    @Volatile private var online = false

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        server = localServer { exchange ->
            when {
                // Any other path answers 404, so a wrong URL shows up as a failure rather than as
                // data.
                exchange.requestURI.path != "/api/1.0/wallet/transaction/payout/R-7/history" -> 404 to "{}"
                online -> 200 to HISTORY
                else -> 503 to """{"status":"failure"}"""
            }
        }
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun aFailedSyncShowsItsMessageAndRetryLoadsThePayouts() {
        val wallet = WalletSources(server.address.port)
        val formatter = DateFormatManager(Dispatchers.IO, StringOverrides())
        val viewModel = PayoutHistoryViewModel(
            GetPayoutsUseCase(Dispatchers.IO, WalletDataSources(wallet.latestPayoutTime, wallet.api, formatter), formatter),
        )
        assertTrue(waitFor { viewModel.message.value != null })
        assertTrue(viewModel.items.value.orEmpty().isEmpty())

        online = true
        viewModel.retryList()
        assertTrue(waitFor { viewModel.items.value.orEmpty().isNotEmpty() })
        // The response lists 7000 first, so this expected order checks that the payouts reach the
        // model in a different order than they were served.
        assertEquals(listOf(7001, 7000), viewModel.items.value!!.map { it.payoutId })
        // Only payout 7001 carries payoutMonth in the response, so the first item is the one
        // expected to have a formatted month.
        assertNotNull(viewModel.items.value!![0].formattedPayoutMonth)
        wallet.db.close()
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        // Polls for up to ten seconds, advancing the paused main looper by 100 ms per round and
        // sleeping briefly so IO threads can progress; the final check is returned, so a timeout
        // fails the assertion rather than throwing.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return condition()
    }

    private companion object {
        const val HISTORY = """{"status":"success","message":{},"data":{"payoutHistory":[
            {"payoutId":7000,"endDate":"2026-10-31T23:59:59","payoutStatus":"FAILED","payoutAmount":"275.00","payoutType":"BONUS","currency":"INR"},
            {"payoutId":7001,"endDate":"2026-11-30T23:59:59","payoutStatus":"SUCCESS","payoutAmount":"171.00","payoutType":"BASE","currency":"INR","payoutMonth":"2026-11-01T00:00:00"}]}}"""
    }
}
