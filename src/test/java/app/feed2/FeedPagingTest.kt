/*
 * Tests the feed paging path against a fake server, using Robolectric and an in-memory Room
 * database. The fake FeedApi serves articles two to a page, and cursors chain the pages together.
 * The boundary callback and the repository are driven against it, and the results are read back
 * from Room through the paged data source. A separate test drives PagingRequestHelper on its own:
 * one running request per type, and retrying a failed one.
 */
package app.feed2

import android.app.Application
import androidx.paging.PagingRequestHelper
import androidx.room.Room
import app.dateformat.DateFormatter
import app.preferences.LocalStorage
import app.prefs.EncryptedCredentialLocalDataSource
import app.login.data.LoginPreferenceDataSource
import app.login.data.LoginPreferenceStorage
import com.valbeto.features.feed.data.FeedApiDTO
import com.valbeto.features.feed.data.FeedData
import com.valbeto.features.feed.data.NewsFeedConfig
import com.valbeto.features.feed.data.ReporterConfigApiDTO
import com.valbeto.features.feed.data.ConfigApiDTO
import com.valbeto.features.feed.model.StoryFeedItem
import com.valbeto.libraries.appcoredatabase.TransientDatabase
import com.valbeto.libraries.core.network.StatusMessage
import credentials.CredentialPreferenceDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kyc.KycStatusLocalDataSource
import newsfeed.database.NewsFeedDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedPagingTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh in-memory database,
     * which tearDown closes. Main-thread queries are allowed because the tests read Room from the
     * test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, TransientDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun tearDown() = database.close()

    /** The server's articles, newest first, two to a page; the cursor is the last id sent, blank at the end. */
    private class Server(val states: List<String>) : FeedApi {
        // Records the cursor each request was made with; null marks the first-page call.
        val calls = mutableListOf<String?>()

        // With five states, page(0) holds A0 and A1 with cursor "A1", and page(4) holds only A4
        // with cursor "" because end reaches states.size.
        private fun page(start: Int): FeedApiDTO {
            val end = minOf(states.size, start + 2)
            val items = (start until end).map { i ->
                JsonObject(mapOf(
                    "articleId" to JsonPrimitive("A$i"), "type" to JsonPrimitive("story"), "title" to JsonPrimitive("Story $i"),
                    "publishedTime" to JsonPrimitive("2026-12-0${i + 1}T08:00:00"),
                    "status" to JsonObject(mapOf("statusValue" to JsonPrimitive(states[i]), "message" to JsonPrimitive(states[i].lowercase()), "color" to JsonPrimitive("#757575"))),
                    // A version the server leaves null counts as none.
                    "minAppVersionAndroid" to JsonNull,
                ))
            }
            // When more articles remain, the cursor is the id of the page's last article.
            val cursor = if (end < states.size) "A${end - 1}" else ""
            return FeedApiDTO("success", StatusMessage(), FeedData(cursor, "PENDING_VERIFICATION", items))
        }

        override suspend fun getLatestArticles(): FeedApiDTO = page(0).also { calls += null }
        // Turns the cursor back into an index and starts after it, so "A1" yields page(2).
        override suspend fun getArticles(str: String): FeedApiDTO = page(str.removePrefix("A").toInt() + 1).also { calls += str }
        override suspend fun deleteArticle(str: String) = Unit
        // Endpoints the paging path doesn't reach throw if called.
        override suspend fun getReporterConfig(str: String): ReporterConfigApiDTO = error("not used")
        override suspend fun getConfig(): ConfigApiDTO = error("not used")
    }

    private fun repository(server: Server, local: FeedLocalDataSource) = FeedRepository(
        NewsFeedConfig(), local, FeedRemoteDataSource(server), FeedHolder(), LocalStorage(app),
        EncryptedCredentialLocalDataSource { error("not used") }, FeedDataMapper(),
        LoginPreferenceDataSource(LoginPreferenceStorage(app)), CredentialPreferenceDataSource(app),
        KycStatusLocalDataSource(app), Dispatchers.IO,
    )

    @Test
    fun boundaryLoadsPagesByCursorIntoRoomUntilTheLastPage() {
        val server = Server(listOf("PUBLISHED", "IN_REVIEW", "REJECTED", "DRAFT", "PUBLISHED"))
        val local = FeedLocalDataSource(database, DateFormatter(Dispatchers.IO))
        // Every load the boundary launches becomes a child of this job, so settle can wait for it.
        // It joins only the children that exist when it is called.
        val job = Job()
        val boundary = FeedBoundaryCallback(repository(server, local), local, FeedDataCollector(), CoroutineScope(job + Dispatchers.IO), Dispatchers.IO)
        fun settle() = runBlocking { job.children.forEach { it.join() } }

        boundary.onZeroItemsLoaded()
        settle()
        // The first page's cursor row has no previous cursor: the start is reached.
        val first = runBlocking { local.cursorInfoDao.getCursorInfoByFeedId(-1L)!! }
        assertEquals(null to true, first.previousCursor to first.isStartReached)
        // Four triggers in all (one zero-items load plus three end loads) produce only three
        // server calls. The last end load finds the blank cursor and stops.
        repeat(3) {
            // The item is built from the last stored row, as it would be once paging reaches the
            // end of the list.
            boundary.onItemAtEndLoaded(StoryFeedItem(id = "any", data = rows(local).last().data))
            settle()
        }

        // First page, then the pages after A1 and A3; the blank cursor after the third page stops paging.
        assertEquals(listOf(null, "A1", "A3"), server.calls)
        val items = rows(local)
        assertEquals(listOf("A0", "A1", "A2", "A3", "A4"), items.map { it.data.articleId })
        assertEquals(listOf("PUBLISHED", "IN_REVIEW", "REJECTED", "DRAFT", "PUBLISHED"), items.map { it.data.status.statusValue })
    }

    private fun rows(local: FeedLocalDataSource): List<StoryFeedItem> {
        // A new data source is built from the DAO factory on each call, so it reflects Room as it
        // is now. Each row must load as a StoryFeedItem or the cast throws.
        val source = local.newsFeedInfoDao.getNewsFeed().create() as NewsFeedDataSource
        return runBlocking { source.loadRange(0, 50).map { FeedItemLoader.loadFeedItem(it, local.displayDateFormatter) as StoryFeedItem } }
    }

    @Test
    fun helperRunsOneRequestPerTypeAndRetriesAFailure() {
        // The executor runs requests on the calling thread, so status changes are seen at once.
        val helper = PagingRequestHelper { it.run() }
        val pending = mutableListOf<PagingRequestHelper.Request.Callback>()
        val request = object : PagingRequestHelper.Request {
            // The callback is held back, so the test decides when and how the request finishes.
            override fun run(callback: PagingRequestHelper.Request.Callback) { pending += callback }
        }
        helper.addListener(object : PagingRequestHelper.Listener {
            override fun onStatusChange(report: PagingRequestHelper.StatusReport) { reportHolder = report }
        })

        assertTrue(helper.runIfNotRunning(PagingRequestHelper.RequestType.AFTER, request))
        // A second AFTER request is refused while the first is still pending.
        assertFalse(helper.runIfNotRunning(PagingRequestHelper.RequestType.AFTER, request))
        assertTrue(reportHolder!!.hasRunning())

        val failure = IllegalStateException("offline")
        pending.removeAt(0).recordFailure(failure)
        assertTrue(reportHolder!!.hasError())
        assertEquals(failure, reportHolder!!.getErrorFor(PagingRequestHelper.RequestType.AFTER))

        // Retry runs the failed request again, which adds a fresh callback to pending.
        assertTrue(helper.retryAllFailed())
        assertEquals(1, pending.size)
        pending.removeAt(0).recordSuccess()
        assertFalse(reportHolder!!.hasError() || reportHolder!!.hasRunning())
        // With no failures recorded, there is nothing to retry.
        assertFalse(helper.retryAllFailed())
    }

    /**
     * The listener keeps only the latest status report.
     */
    private var reportHolder: PagingRequestHelper.StatusReport? = null

    @Test
    fun refreshStoresThePendingResponseOnceAndReportsWhenNoneIsPending() = runBlocking {
        val server = Server(listOf("PUBLISHED", "DRAFT", "IN_REVIEW"))
        val local = FeedLocalDataSource(database, DateFormatter(Dispatchers.IO))
        val repo = repository(server, local)

        // With no response stored as pending, refresh reports failure.
        assertFalse(repo.refreshFeed().isRefreshSuccessfully)
        // Stores the first page as the pending response that refresh will write out.
        repo.feedTransientDataSource.feedData = repo.fetchFeedApi().data
        val stored = repo.refreshFeed()
        assertTrue(stored.isRefreshSuccessfully)
        // The first page holds A0 and A1, so its cursor is "A1".
        assertEquals(2, stored.numberOfItems)
        assertEquals("A1", local.cursorInfoDao.getCursorInfoByFeedId(-1L)!!.nextCursor)
        // Refresh clears the pending response, so the same data is not stored twice.
        assertEquals(null, repo.feedTransientDataSource.feedData)
    }
}
