/*
 * Drives the referral history screens from the app's start against a local HTTP server that serves
 * fixed JSON for two paths and a 404 failure body for the rest. The history path returns the daily
 * list only for a query starting with type=DAILY, month 11 and year 2026, and the monthly list for
 * every other query, including the first load. The test opens the monthly history by link, taps a
 * month row, replays the daily link that tap starts, and then opens the team history by its own
 * link. Each step waits for counts from the matching JSON before the next.
 */
package com.valbeto.features.wallet.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppStart
import testing.AppStart.texts
import testing.AppStart.list
import testing.localServer
import testing.signInAgainst
import testing.stopSignedIn

/** From the app's start: the monthly referral history opens a month's daily history, and the team's history opens by its link. */
@RunWith(RobolectricTestRunner::class)
class ReferralFromStartTest {
    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        // The query is null when a request has none, so orEmpty keeps the startsWith check from
        // failing.
        server = localServer { exchange ->
            val query = exchange.requestURI.query.orEmpty()
            when (exchange.requestURI.path) {
                "/api/1.0/wallet/referral/history" -> 200 to if (query.startsWith("type=DAILY&month=11&year=2026")) DAILY else MONTHLY
                "/api/1.0/wallet/referral/referral-share" -> 200 to TEAM
                else -> 404 to """{"status":"failure","message":{},"data":{"code":"not_found"}}"""
            }
        }
        signInAgainst(server, "r-1", "tok-1")
    }

    @After
    fun tearDown() {
        stopSignedIn(server)
    }

    @Test
    fun monthlyHistoryOpensItsDaysAndTheTeamHistoryOpens() {
        val c = AppStart.start()
        AppStart.open(c, "dbapp://wallet/referral/history/?source=test&title=History&referralHistoryType=MONTHLY&month=11&year=2026")
        assertEquals("referralHistoryFragment", AppStart.destination(c))
        val root = c.get().window.decorView
        // "3" is the single month's count in MONTHLY (and its totalQrInstalls).
        assertTrue(texts(root).toString(), AppStart.waitFor(40.0) { texts(root).contains("3") })

        // The month's row is the list's last child, so the tap takes childCount − 1.
        list(root)!!.let { rows -> rows.getChildAt(rows.childCount - 1) }.performClick()
        val link = shadowOf(AppStart.app).nextStartedActivity.data!!
        // Comparing pairs checks that the tap's link carries both the daily type and November in
        // one assertion.
        assertEquals("DAILY" to "11", link.getQueryParameter("referralHistoryType") to link.getQueryParameter("month"))
        AppStart.open(c, link.toString())
        // "2" and "1" are the two days' counts in DAILY.
        assertTrue(texts(root).toString(), AppStart.waitFor { texts(root).containsAll(listOf("2", "1")) })

        AppStart.open(c, "dbapp://wallet/referral/team/?source=test&title=Team&referralHistoryType=ALL")
        assertEquals("teamReferralHistoryFragment", AppStart.destination(c))
        // "Team" comes from the link's title parameter.
        assertTrue(texts(root).toString(), AppStart.waitFor { texts(root).containsAll(listOf("Team", "5", "2")) })
    }

    private companion object {
        const val DAILY = """{"status":"success","message":{},"data":{"perReferralCost":5,"totalQrInstalls":3,
            "dailyTransactions":[{"count":2,"payoutDate":"2026-11-02T00:00:00"},{"count":1,"payoutDate":"2026-11-05T00:00:00"}]}}"""
        const val MONTHLY = """{"status":"success","message":{},"data":{"perReferralCost":5,"totalQrInstalls":3,
            "monthlyTransactions":[{"payoutMonth":"2026-11-01T00:00:00","count":3}]}}"""
        /**
         * Three referrals, two of them on the same day, with referredCount values 4, 1 and 2.
         */
        const val TEAM = """{"status":"success","message":{},"data":{"leader":true,"totalReferralCount":3,
            "referralHistoryInMonths":3,"referralIncentiveAmountPerReferral":5,"referrals":[
            {"date":"2026-11-02T10:00:00","phone":"98xxxxxx01","refferedCount":4,"name":"Asha","reporterId":"r-2"},
            {"date":"2026-11-02T12:00:00","phone":"98xxxxxx02","refferedCount":1,"name":"Ravi","reporterId":"r-3"},
            {"date":"2026-10-20T09:00:00","phone":"98xxxxxx03","refferedCount":2,"name":"Mina","reporterId":"r-4"}]}}"""
    }
}
