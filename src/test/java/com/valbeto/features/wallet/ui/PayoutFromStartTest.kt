/*
 * Drives the wallet's payout screens from the app's start against a local HTTP server that setUp
 * starts and signs reporter r-1 in against, and tearDown stops. The stub answers by path: two
 * payouts for the history, payout 7001's detail, and that payout's transactions, which return one
 * row only for the query carrying payoutId=7001 and cursorId=1 and an empty page for any other.
 * Any other path gets a 404 failure body. The single test runs its steps in order (history, row
 * tap, link replay, full details, tax tip, share, adjustment tap), and each waits for text that
 * only the previous step's load or click can produce.
 */
package com.valbeto.features.wallet.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import com.valbeto.features.wallet.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/**
 * From the app's start: payout history lists the payouts, a row opens its payout with the
 * compact breakdown, "View details" the full one with its tax tip, and share hands a screenshot
 * of the screen to the share sheet.
 */
@RunWith(RobolectricTestRunner::class)
class PayoutFromStartTest {
    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        // Only the transactions path looks at the query: the first page (cursorId=1) returns
        // TRANSACTIONS, whose cursorId 2 the next request carries, so paging on gets NO_MORE and
        // stops at one row.
        server = localServer { exchange ->
            when (exchange.requestURI.path) {
                "/api/1.0/wallet/transaction/payout/r-1/history" -> 200 to HISTORY
                "/api/1.0/wallet/r-1/payout/7001" -> 200 to PAYOUT
                // The payout's own transactions, one page.
                "/api/1.0/wallet/transaction/r-1/history" ->
                    200 to if ("payoutId=7001" in exchange.requestURI.query && "cursorId=1" in exchange.requestURI.query) TRANSACTIONS else NO_MORE
                else -> 404 to """{"status":"failure","message":{},"data":{"code":"not_found"}}"""
            }
        }
        // r-1 is the reporter id in every stubbed path, so a session for any other reporter would
        // only reach the 404 branch.
        signInAgainst(server, "r-1", "tok-1")
    }

    @After
    fun tearDown() {
        // Runs after each test even when an assertion failed, so the server and sign-in never leak
        // into the next test.
        stopSignedIn(server)
    }

    @Test
    fun historyOpensAPayoutWithItsBreakdownTipAndScreenshotShare() {
        val c = AppStart.start()
        AppStart.open(c, "dbapp://wallet/payout/history/?source=test")
        val root = c.get().window.decorView
        // The longer wait covers the app's first start; two children match HISTORY's two payouts.
        assertTrue(texts(root).toString(), AppStart.waitFor(40.0) { list(root)?.childCount == 2 })

        // Row 0 yields payout 7001, the later end date, although HISTORY lists 7000 first.
        list(root)!!.getChildAt(0).performClick()
        // The tap does not navigate by itself; it starts an activity with a deep link, which the
        // test reads from the shadow application and replays through AppStart.open.
        val link = shadowOf(AppStart.app).nextStartedActivity
        assertEquals("7001", link.data!!.getQueryParameter("payoutId"))
        AppStart.open(c, link.data.toString())
        assertEquals("payoutFragment", AppStart.destination(c))
        // The compact breakdown first: bonus, tax and what was paid.
        assertTrue(texts(root).toString(), AppStart.waitFor { texts(root).containsAll(listOf("+ INR15.00", "- INR20.00", "INR185.50")) })
        val rows = root.findViewById<RecyclerView>(R.id.recycler_view_transaction)
        // The message prints item count, height and child count, so a failure shows whether the
        // row loaded but was never laid out; "+30.00" is TRANSACTIONS' only amount.
        assertTrue("${rows.adapter?.itemCount} ${rows.height} ${rows.childCount}", AppStart.waitFor { texts(rows).contains("+30.00") })

        root.findViewById<View>(R.id.payout_submit_button).performClick()
        // The full breakdown's total: 150.00 video + 40.00 image + 15.00 bonus + 0.50 petrol =
        // 205.50, and 205.50 − 20.00 tax gives the 185.50 paid.
        assertTrue(texts(root).toString(), AppStart.waitFor { texts(root).contains("INR205.50") })
        root.findViewById<View>(R.id.payout_text_info_link).performClick()
        assertTrue(texts(root).toString(), AppStart.waitFor { texts(root).containsAll(listOf("3 verified video news", "Petrol reimbursement", "0.50")) })

        // The tax row's tip opens in its balloon.
        root.findViewById<View>(R.id.payout_detail).findViewById<View>(R.id.payout_text_tax_percentage).performClick()
        // The balloon shows in its own popup window, outside the activity's decor view, so only
        // windowTexts can find its text.
        assertTrue(windowTexts().toString(), AppStart.waitFor { windowTexts().contains("Tax deduction") })

        // The toolbar's share: a JPEG of the screen through the app's FileProvider.
        root.findViewById<View>(R.id.menu_share).performClick()
        // Lets the screenshot be written and the chooser started before the shadow is asked for
        // it.
        AppStart.settle()
        val chooser = shadowOf(AppStart.app).nextStartedActivity
        // The chooser intent wraps the real send intent in EXTRA_INTENT; its type and EXTRA_STREAM
        // are what the share carries.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/jpeg", send.type)
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java))

        // An adjustment's remark that no app opens (plain words): its label's tap leaves the screen as it is.
        shadowOf(AppStart.app).checkActivities(true)
        // With checkActivities(true) set above, starting an activity nothing resolves would fail
        // here, so the tap on the "Duplicate photo" remark must start none.
        root.findViewById<View>(R.id.payout_detail).findViewById<View>(R.id.payout_text_debit_adjustment).performClick()
        AppStart.settle()
        assertEquals("payoutFragment", AppStart.destination(c))
    }

    /** The texts of every window the app shows, its popups (balloons) too. */
    private fun windowTexts(): List<String> = AppStart.windows().flatMap { texts(it) }

    private companion object {
        const val HISTORY = """{"status":"success","message":{},"data":{"payoutHistory":[
            {"payoutId":7000,"endDate":"2026-10-31T23:59:59","payoutStatus":"FAILED","payoutAmount":"275.00","payoutType":"BONUS","currency":"INR"},
            {"payoutId":7001,"endDate":"2026-11-30T23:59:59","payoutStatus":"SUCCESS","payoutAmount":"185.50","payoutType":"BASE","currency":"INR","payoutMonth":"2026-11-01T00:00:00"}]}}"""
        /**
         * The payout's amounts satisfy the breakdown checked above; the two adjustments are zero,
         * and only the debit one has a remark.
         */
        const val PAYOUT = """{"status":"success","message":{},"data":{"payoutId":7001,"payoutStatus":"SUCCESS","currency":"INR",
            "startDate":"2026-11-01T00:00:00","endDate":"2026-11-30T23:59:59","payoutDate":"2026-12-03T10:00:00","payoutType":"BASE",
            "payoutDetail":{"verifiedVideoNews":{"count":3,"amount":"150.00"},"verifiedImageNews":{"count":2,"amount":"40.00"},
            "bonus":"15.00","totalEarnings":"205.50","taxPercentage":10,"taxAmount":"20.00","payoutAmount":"185.50",
            "creditAdjustment":"0.00","debitAdjustment":"0.00","debitAdjustmentRemark":"Duplicate photo","reimbursments":[{"type":"PETROL","amount":"0.50"}]}}}"""
        /**
         * One credit row; cursorId 2 is the cursor the next page request sends back.
         */
        const val TRANSACTIONS = """{"status":"success","message":{},"data":{"cursorId":2,"transactionHistory":[
            {"transactionId":"T1","externalTransactionDate":"03-12-2026","amount":"30.00","transactionType":{"type":"CREDIT","subtype":"QR_INSTALL","text":"QR installs"},"remarks":"Payout row"}]}}"""
        const val NO_MORE = """{"status":"success","message":{},"data":{"cursorId":3,"transactionHistory":[]}}"""
    }
}
