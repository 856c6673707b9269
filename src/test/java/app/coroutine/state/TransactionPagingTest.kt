/*
 * Exercises the transaction repository's paging source against a local server that pages by a
 * cursorId query value: cursor 1 gives two items, 2 gives one, any later cursor none, and each
 * reply names page plus one as the next cursor. Every query string is recorded so the test can
 * check which filters the source sent. The test walks a refresh and two appends, maps items
 * through MapTransactionHistory, then opens a second source for a payout.
 */
package app.coroutine.state

import android.app.Application
import androidx.paging.PagingSource
import app.dateformat.DateFormatManager
import app.overrides.StringOverrides
import com.sun.net.httpserver.HttpServer
import java.util.concurrent.CopyOnWriteArrayList
import testing.localServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.WalletSources
import testing.FakeAndroidKeyStore

/** The history pages by the server's cursor until an empty page; a payout narrows it; petrol payments get their month. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransactionPagingTest {
    private lateinit var server: HttpServer
    private val queries = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        server = localServer { exchange ->
            if (exchange.requestURI.path != "/api/1.0/wallet/transaction/R-7/history") return@localServer 404 to ""
            val query = exchange.requestURI.query.orEmpty()
            queries.add(query)
            // The handler assumes every request carries a numeric cursorId, so even the refresh
            // with a null key must send one; the items returned show it sends 1.
            val page = Regex("cursorId=(\\d+)").find(query)!!.groupValues[1].toInt()
            val items = when (page) {
                1 -> listOf(item("T1", "PETROL_PAYMENT", "15-03-2024"), item("T2", "QR_INSTALL", "14-03-2024"))
                2 -> listOf(item("T3", "TAX", "01-03-2024"))
                else -> emptyList()
            }
            200 to """{"status":"success","message":{},"data":{"cursorId":${page + 1},"transactionHistory":[${items.joinToString(",")}]}}"""
        }
    }

    @After
    fun tearDown() = server.stop(0)

    private fun item(id: String, subtype: String, date: String) =
        """{"transactionId":"$id","externalTransactionDate":"$date","amount":"10.00","transactionType":{"type":"CREDIT","subtype":"$subtype","text":"$subtype"}}"""

    @Test
    fun pagesFollowTheCursorUntilAnEmptyPage() = runBlocking {
        val wallet = WalletSources(server.address.port)
        val repository = TransactionRepository(
            wallet.latestPayoutTime,
            wallet.api,
            DateFormatManager(Dispatchers.IO, StringOverrides()),
        )
        val source = repository.transactionPagingSource(null)

        val first = source.load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("T1", "T2"), first.data.map { it.transactionId })
        assertNull(first.prevKey)
        // The key 2 is the cursorId the server returned for page 1.
        assertEquals(2, first.nextKey)
        val second = source.load(PagingSource.LoadParams.Append(2, 10, false)) as PagingSource.LoadResult.Page
        // prevKey is one below the loaded key here, whereas the refresh above had none.
        assertEquals(1, second.prevKey)
        assertEquals(3, second.nextKey)
        val last = source.load(PagingSource.LoadParams.Append(3, 10, false)) as PagingSource.LoadResult.Page
        assertTrue(last.data.isEmpty())
        // An empty page ends paging with a null nextKey even though the server still returned
        // cursorId 4.
        assertNull(last.nextKey)
        // Without a payout id, the first request asks for every transaction type.
        assertTrue(queries.first().contains("transactionType=ALL"))

        // A petrol payment without a payout month takes the month of its date, in English.
        val petrol = MapTransactionHistory(repository)(first.data[0])
        assertEquals("Mar 2024", petrol.formattedPayoutMonth)
        // The second item is not a petrol payment, so it gets no month.
        assertNull(MapTransactionHistory(repository)(first.data[1]).formattedPayoutMonth)

        // A source built with a payout id sends it as payoutId, which the last recorded query
        // shows.
        repository.transactionPagingSource("7001").load(PagingSource.LoadParams.Refresh(null, 10, false))
        assertTrue(queries.last().contains("payoutId=7001"))
        wallet.db.close()
    }
}
