package wallet.referral

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.dateformat.DateFormatManager
import app.dateformat.DateFormatPattern
import app.overrides.StringOverrides
import app.wallet.WalletApiHolder
import app.wallet.feed.WalletApiService
import com.sun.net.httpserver.HttpServer
import java.text.SimpleDateFormat
import java.util.Locale
import testing.localServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import items.ReporterHeaderItem
import items.ReporterItem
import model.DailyHeaderItem
import network.ErrorResult
import network.ResultIdle
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import referral.history.ReferralHistoryMapper
import referral.history.model.DailyTeamSummary
import referral.history.model.MonthlyTeamSummary
import referral.model.SummaryType
import referral.model.TeamHeaderItem
import referral.model.TeamTextItem
import referralproviders.ReferralProvider
import referrals.TeamReferralProvider
import rest.RestServiceReader

/**
 * Team referral history: the view model as the screen's providers build it loads the team's
 * share, then its summary by month, a month's days and a day's reporters; a failed share load
 * reaches the list's retry state.
 */
@RunWith(RobolectricTestRunner::class)
class TeamReferralViewModelTest {
    private lateinit var server: HttpServer
    private var failing = false

    @Before
    fun setUp() {
        server = localServer { exchange ->
            when {
                exchange.requestURI.path != "/api/1.0/wallet/referral/referral-share" -> 404 to ""
                failing -> 500 to ""
                else -> 200 to """{"status":"success","message":{},"data":{"leader":true,"totalReferralCount":3,
                    "referralHistoryInMonths":3,"referralIncentiveAmountPerReferral":5,"referrals":[
                    {"date":"2026-11-02T10:00:00","phone":"98xxxxxx01","refferedCount":4,"name":"Asha","reporterId":"r-2"},
                    {"date":"2026-11-02T12:00:00","phone":"98xxxxxx02","refferedCount":1,"name":"Ravi","reporterId":"r-3"},
                    {"date":"2026-10-20T09:00:00","phone":"98xxxxxx03","refferedCount":2,"name":"Mina","reporterId":"r-4"}]}}"""
            }
        }
    }

    @After
    fun tearDown() = server.stop(0)

    private val formatter = DateFormatManager(Dispatchers.IO, StringOverrides())

    private fun viewModel(): TeamReferralViewModel {
        val api = RestServiceReader("http://127.0.0.1:${server.address.port}", OkHttpClient(), Json { ignoreUnknownKeys = true })
            .create(WalletApiService::class.java)
        val io = I9.a_2 { Dispatchers.IO }
        val dates = I9.a_2 { formatter }
        val source = I9.a_2 { ReferralHistoryMapper(WalletApiHolder(api), formatter) }
        return TeamReferralProvider(
            ReferralProvider(io, dates, 4),
            ReferralProvider(source, io, 0),
            ReferralProvider(io, dates, 2),
            ReferralProvider(io, dates, 3),
            0,
        ).get() as TeamReferralViewModel
    }

    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    private fun label(date: String, pattern: DateFormatPattern) = runBlocking {
        formatter.formatDate(SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date)!!, pattern)
    }

    @Test
    fun theTeamsShareBecomesItsMonthsDaysAndReporters() {
        val model = viewModel()
        model.refresh()
        awaitUntil { model.referralLiveData.value != null }

        model.viewModelScope.launch { model.collectTeamReferrals(model.loadedItems.toList()) }
        awaitUntil { model.items.value.orEmpty().any { it is MonthlyTeamSummary } }
        val summary = model.items.value!!
        val header = summary[0] as TeamHeaderItem
        assertEquals(3 to SummaryType.TEAM, header.total to header.type)
        assertEquals(TeamTextItem("3"), summary[1])
        assertEquals(listOf(5, 2), summary.drop(2).map { (it as MonthlyTeamSummary).count })
        assertEquals(false, model.emptyState.value)
        // Loaded: the list's state row and the pull-to-refresh spinner go idle.
        assertEquals(ResultIdle to ResultIdle, model.uiState.value to model.refreshState.value)

        model.viewModelScope.launch {
            TeamReferralDailyCollector(model, label("2026-11-01", DateFormatPattern.FORMAT_MMMM_YYYY), emptyList<Any>())(this)
        }
        awaitUntil { model.items.value.orEmpty().any { it is DailyTeamSummary } }
        assertEquals(DailyHeaderItem, model.items.value!![0])
        assertEquals(listOf(5), model.items.value!!.drop(1).map { (it as DailyTeamSummary).count })

        model.viewModelScope.launch { model.collectTeamReferralSearch(label("2026-11-02", DateFormatPattern.FORMAT_DD_MMMM_YYYY), emptyList()) }
        awaitUntil { model.items.value.orEmpty().any { it is ReporterItem } }
        assertEquals(
            listOf(ReporterHeaderItem, ReporterItem("Asha", 4, "98xxxxxx01"), ReporterItem("Ravi", 1, "98xxxxxx02")),
            model.items.value,
        )
    }

    @Test
    fun aFailedShareLoadReachesTheRetryStateAndTheRetryLoadsIt() {
        failing = true
        val model = viewModel()
        model.refresh()
        awaitUntil { model.uiState.value is ErrorResult }
        assertEquals(null, model.referralLiveData.value)

        failing = false
        model.refresh()
        awaitUntil { model.referralLiveData.value != null }
        assertEquals(3, model.referralLiveData.value!!.referrals.size)
    }
}
