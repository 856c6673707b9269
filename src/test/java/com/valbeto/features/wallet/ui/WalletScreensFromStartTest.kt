/*
 * Drives the wallet and transaction history screens from the app's start against a local HTTP
 * server whose answers the tests switch with the online flag. The handler checks in a fixed order:
 * a request without token tok-1 in its "at" header gets 401, then any request while offline gets
 * 503, and only then is the path matched. One test sees the 503 error and the items after a retry,
 * one sees the stored items with the error when it reopens the wallet offline, and one scrolls the
 * history through its pages. History pages are built on demand from the cursorId the app sends.
 */
package com.valbeto.features.wallet.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvodor.reporter.ui.MainActivity
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import testing.signInAgainst
import testing.stopSignedIn
import testing.localServer
import testing.AppStart
import testing.AppStart.texts

/** From the app's start: a signed-in reporter opens the wallet and the transaction history by their links. */
@RunWith(RobolectricTestRunner::class)
class WalletScreensFromStartTest {
    private lateinit var server: HttpServer
    /**
     * Written on the test thread and read on the server's handler thread, so it is volatile to
     * make each flip visible to the next request.
     */
    @Volatile private var online = false

    @Before
    fun setUp() {
        server = localServer { exchange ->
            val path = exchange.requestURI.path
            // A request without cursorId counts as page 1; "cursorId=3" gives page 3.
            val page = Regex("cursorId=(\\d+)").find(exchange.requestURI.query.orEmpty())?.groupValues?.get(1)?.toInt() ?: 1
            when {
                // The token check comes first, so a missing or stale token shows as 401 even while
                // online is false.
                exchange.requestHeaders.getFirst("at") != "tok-1" -> 401 to FAILURE
                !online -> 503 to FAILURE
                path == "/api/2.0/wallet/r-1" -> 200 to WALLET
                path == "/api/1.0/wallet/transaction/r-1/history" -> 200 to history(page)
                else -> 404 to FAILURE
            }
        }
        signInAgainst(server, "r-1", "tok-1")
    }

    @After
    fun tearDown() {
        stopSignedIn(server)
    }

    @Test
    fun walletShowsTheErrorThenItsItemsAfterRetry() {
        val c = AppStart.start()
        AppStart.open(c, "dbapp://wallet/?source=test")
        assertEquals("walletFragment", AppStart.destination(c))
        val root = c.get().window.decorView
        // The failure body's 503 status is expected somewhere in the screen's texts.
        assertTrue(texts(root).toString(), AppStart.waitFor(40.0) { texts(root).any { it.contains("503") } })

        online = true
        // The retry goes out only after online is set, so it reaches WALLET instead of another
        // 503.
        root.findViewById<View>(app.feed.adapter.R.id.retry_load_more_feeds).performClick()
        // "INR 120.00" is the ACTIVE balance, "INR 185.50" the payout card's, and "Paid on
        // 03-12-2026" that card's payoutDate.
        val expected = listOf("Current earnings", "INR 120.00", "INR 185.50", "Paid on 03-12-2026", "This month")
        assertTrue(texts(root).toString(), AppStart.waitFor { texts(root).containsAll(expected) })
    }

    @Test
    fun walletOpenedOfflineShowsTheCachedItemsWithTheError() {
        online = true
        val c = AppStart.start()
        AppStart.open(c, "dbapp://wallet/?source=test")
        val root = c.get().window.decorView
        assertTrue(texts(root).toString(), AppStart.waitFor(40.0) { texts(root).contains("INR 185.50") })

        // Offline, the wallet opened again shows what the last load stored, with the failure.
        online = false
        // The second open sends its request while offline and gets 503, so the items it shows can
        // only come from the first load.
        AppStart.open(c, "dbapp://wallet/?source=test")
        assertTrue(texts(root).toString(), AppStart.waitFor { texts(root).containsAll(listOf("Current earnings", "INR 185.50", "This month")) })
        // The failure shows in the state row below the items.
        val list = root.findViewById<RecyclerView>(com.valbeto.features.wallet.R.id.wallet_recycler_view)
        // The scroll sits inside the waited block because the state row after the items may be
        // bound only once the list reaches its end.
        assertTrue(AppStart.waitFor {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            texts(list).any { it.contains("503") }
        })
    }

    @Test
    fun transactionHistoryPagesPastTheFirstPage() {
        online = true
        val c = AppStart.start()
        AppStart.open(c, "dbapp://wallet/transaction/?referrerName=test")
        assertEquals("transactionFragment", AppStart.destination(c))
        val root = c.get().window.decorView
        assertTrue(texts(root).toString(), AppStart.waitFor(40.0) { texts(root).containsAll(listOf("Transactions", "Row 1", "+1.00")) })
        // Scrolling down asks for the next pages (ten rows each) by the server's cursor.
        val list = root.findViewById<RecyclerView>(com.valbeto.features.wallet.R.id.transaction_recycler_view)
        // Each scroll to the last item asks for the next page and settle lets it load: three
        // rounds reach page 3.
        repeat(3) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            AppStart.settle(1.0)
        }
        // "+30.00" is page 3's last row: n = (3 − 1) × 10 + 10 = 30.
        assertTrue(texts(root).toString(), AppStart.waitFor { texts(root).contains("+30.00") })
    }

    private fun history(page: Int): String {
        // Pages 1 to 3 hold ten rows each and any later page is empty; the date's day is the page
        // number, so page 1 gives 01-12-2026.
        val items = if (page > 3) emptyList() else (1..10).map { i ->
            val n = (page - 1) * 10 + i
            """{"transactionId":"T$n","externalTransactionDate":"0$page-12-2026","amount":"$n.00","transactionType":{"type":"CREDIT","subtype":"QR_INSTALL","text":"QR installs"},"remarks":"Row $n"}"""
        }
        // The returned cursorId is always the page plus one, so the app keeps asking until it
        // receives an empty page.
        return """{"status":"success","message":{},"data":{"cursorId":${page + 1},"transactionHistory":[${items.joinToString(",")}]}}"""
    }

    private companion object {
        const val FAILURE = """{"status":"failure","message":{},"data":{"code":"offline"}}"""
        /**
         * Four earnings: ACTIVE and MONTHLY_EARNING at 120.00, the PAYOUT_CARD for payout 7001,
         * and a TOTAL_EARNING.
         */
        const val WALLET = """{"status":"success","message":{"title":"ok"},"data":{"userId":"r-1","earnings":[
            {"type":"ACTIVE","balance":"120.00","startDate":"2026-12-01T00:00:00","endDate":"2026-12-31T23:59:59","currency":"INR"},
            {"type":"PAYOUT_CARD","balance":"185.50","endDate":"2026-11-30T23:59:59","currency":"INR","id":7001,"status":"SUCCESS","payoutDate":"2026-12-03T10:00:00"},
            {"type":"MONTHLY_EARNING","updatedAt":"2026-12-10T09:00:00","currency":"INR","balance":"120.00"},
            {"type":"TOTAL_EARNING","balance":"335.70","currency":"INR"}]}}"""
    }
}
