/*
 * Checks that the wallet API's referral history answer becomes one list, with the monthly
 * summaries first and the daily ones after, each carrying a formatted date. A local HTTP server
 * answers only the history path, with a fixed body, and records the query it was called with. The
 * test calls the API itself and checks that query, then passes the answer to the mapper. The
 * counts 4, 2 and 1 come from the one monthly entry and the two daily entries in that body.
 */
package referral.history

import app.dateformat.DateFormatManager
import app.overrides.StringOverrides
import app.wallet.WalletApiHolder
import app.wallet.feed.WalletApiService
import com.sun.net.httpserver.HttpServer
import testing.localServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import referral.history.model.DailyTeamSummary
import referral.history.model.MonthlyTeamSummary
import rest.RestServiceReader

/** The referral history call's answer becomes the monthly then daily summaries, each with its display date. */
class ReferralHistoryMapperTest {
    private lateinit var server: HttpServer
    /**
     * Written by the server's handler thread on each history request and read by the test after
     * the call has returned; it stays empty if the path never matched.
     */
    private var query = ""

    @Before
    fun setUp() {
        server = localServer { exchange ->
            if (exchange.requestURI.path != "/api/1.0/wallet/referral/history") return@localServer 404 to ""
            query = exchange.requestURI.query.orEmpty()
            200 to """{"status":"success","message":{},"data":{"perReferralCost":5,"totalQrInstalls":7,
                "monthlyTransactions":[{"payoutMonth":"2026-11-01T00:00:00","count":4}],
                "dailyTransactions":[{"count":2,"payoutDate":"2026-12-02T00:00:00"},{"count":1,"payoutDate":"2026-12-05T00:00:00"}]}}"""
        }
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun monthlyComeFirstThenDailyWithTheirDates() = runBlocking {
        val api = RestServiceReader("http://127.0.0.1:${server.address.port}", OkHttpClient(), Json { ignoreUnknownKeys = true })
            .create(WalletApiService::class.java)
        val formatter = DateFormatManager(Dispatchers.IO, StringOverrides())
        val mapper = ReferralHistoryMapper(WalletApiHolder(api), formatter)

        val dto = api.getReferralHistory("DAILY", 12, null)
        // The null third argument adds nothing to the query string, so only type and month are
        // sent.
        assertEquals("type=DAILY&month=12", query)
        val history = mapper.toHistory(dto, formatter)

        assertEquals(5, history.perReferralCost)
        assertEquals(7, history.totalQrInstalls)
        // The monthly entry (count 4) comes first; the daily ones follow in the body's order, 2
        // then 1.
        assertEquals(listOf(4, 2, 1), history.teamList.map { (it as? MonthlyTeamSummary)?.count ?: (it as DailyTeamSummary).count })
        // The app's default language formats the dates (dd MMMM yyyy, MMMM yyyy).
        val daily = (history.teamList[1] as DailyTeamSummary).displayDate!!
        // teamList[1] is the first daily entry, whose payoutDate 2026-12-02 gives a text that
        // starts with the day 02 and ends with the year; the month name depends on the language,
        // so it is not compared.
        assertTrue(daily, daily.startsWith("02 ") && daily.endsWith(" 2026"))
        assertTrue((history.teamList[0] as MonthlyTeamSummary).displayDate!!.endsWith(" 2026"))
    }
}
