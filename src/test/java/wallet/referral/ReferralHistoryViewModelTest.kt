package wallet.referral

import android.os.Looper
import app.dateformat.DateFormatManager
import app.overrides.StringOverrides
import app.wallet.WalletApiHolder
import app.wallet.feed.WalletApiService
import com.sun.net.httpserver.HttpServer
import com.valbeto.libraries.actions.data.features.ReferralHistoryDeeplinkData
import testing.localServer
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import model.DailyHeaderItem
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import referral.ReferralHistoryUseCase
import referral.history.ReferralHistoryMapper
import referral.history.model.DailyTeamSummary
import referral.history.model.MonthlyTeamSummary
import rest.RestServiceReader

/** A DAILY history lists its days under the daily header, a MONTHLY one its months; a failed load is retried from the list. */
@RunWith(RobolectricTestRunner::class)
class ReferralHistoryViewModelTest {
    private lateinit var server: HttpServer
    private val queries = mutableListOf<String>()
    private var failures = 0

    @Before
    fun setUp() {
        server = localServer { exchange ->
            if (exchange.requestURI.path != "/api/1.0/wallet/referral/history") return@localServer 404 to ""
            val query = exchange.requestURI.query.orEmpty()
            synchronized(queries) { queries.add(query) }
            when {
                failures-- > 0 -> 500 to ""
                query.startsWith("type=DAILY") -> 200 to """{"status":"success","message":{},"data":{"perReferralCost":5,"totalQrInstalls":3,
                    "dailyTransactions":[{"count":2,"payoutDate":"2026-11-02T00:00:00"},{"count":1,"payoutDate":"2026-11-05T00:00:00"}]}}"""
                else -> 200 to """{"status":"success","message":{},"data":{"perReferralCost":5,"totalQrInstalls":3,
                    "monthlyTransactions":[{"payoutMonth":"2026-11-01T00:00:00","count":3}]}}"""
            }
        }
    }

    @After
    fun tearDown() = server.stop(0)

    private fun viewModel(type: String, month: Int?, year: Int?): ReferralHistoryViewModel {
        val api = RestServiceReader("http://127.0.0.1:${server.address.port}", OkHttpClient(), Json { ignoreUnknownKeys = true })
            .create(WalletApiService::class.java)
        val repository = ReferralHistoryMapper(WalletApiHolder(api), DateFormatManager(Dispatchers.IO, StringOverrides()))
        return ReferralHistoryViewModel(
            ReferralHistoryDeeplinkData("wallet", "History", type, month, year),
            ReferralHistoryUseCase(repository, Dispatchers.IO),
        )
    }

    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun dailyHistoryListsItsDaysUnderTheHeaderAndMonthlyItsMonths() {
        val daily = viewModel("DAILY", 11, 2026)
        awaitUntil { daily.referralPayload.value != null }
        val days = daily.referralPayload.value!!
        assertEquals(DailyHeaderItem, days[0])
        assertEquals(listOf(2, 1), days.drop(1).map { (it as DailyTeamSummary).count })
        assertEquals("type=DAILY&month=11&year=2026", queries.last())

        val monthly = viewModel("MONTHLY", null, null)
        awaitUntil { monthly.referralPayload.value != null }
        assertEquals(listOf(3), monthly.referralPayload.value!!.map { (it as MonthlyTeamSummary).count })
        assertEquals(false, monthly.emptyState.value)
    }

    @Test
    fun aFailedLoadShowsItsMessageAndTheRetryLoadsTheList() {
        failures = 1
        val model = viewModel("MONTHLY", null, null)
        awaitUntil { model.message.value != null }
        assertTrue(model.message.value!!, model.message.value!!.contains("500"))
        assertNull(model.referralPayload.value)

        model.retryList()
        awaitUntil { model.referralPayload.value != null }
        assertEquals(1, model.referralPayload.value!!.size)
        assertEquals(false, model.viewState.value)
    }
}
