/*
 * Tests the feed repository's refresh and delete paths against an in-memory Room database and a
 * FeedApi whose articles are a mutable list of ids. Server answers the latest-articles call with
 * the first two ids as story objects, throws IOException while offline and removes ids on delete.
 * Calls these tests must not make fail at once. storedIds reads the rows back through the paging
 * data source and FeedItemLoader, so each check sees what the listing would show. The first test
 * drives NewsFeedUseCase through refreshes; the second calls DeleteArticleUseCase on a cached
 * page.
 */
package usecase

import android.app.Application
import androidx.room.Room
import app.dateformat.DateFormatter
import app.feed2.FeedApi
import app.feed2.FeedDataMapper
import app.feed2.FeedHolder
import app.feed2.FeedItemLoader
import app.feed2.FeedLocalDataSource
import app.feed2.FeedRemoteDataSource
import app.feed2.FeedRepository
import app.login.data.LoginPreferenceDataSource
import app.login.data.LoginPreferenceStorage
import app.preferences.LocalStorage
import app.prefs.EncryptedCredentialLocalDataSource
import com.valbeto.features.feed.data.ConfigApiDTO
import com.valbeto.features.feed.data.FeedApiDTO
import com.valbeto.features.feed.data.FeedData
import com.valbeto.features.feed.data.NewsFeedConfig
import com.valbeto.features.feed.data.ReporterConfigApiDTO
import com.valbeto.features.feed.model.StoryFeedItem
import com.valbeto.libraries.appcoredatabase.TransientDatabase
import com.valbeto.libraries.core.network.StatusMessage
import credentials.CredentialPreferenceDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kyc.KycStatusLocalDataSource
import network.ErrorResult
import network.ExceptionResult
import network.ResultIdle
import newsfeed.database.NewsFeedDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The feed listing's refresh and the article delete, over Room and a server kept in a list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsFeedListingTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Main-thread queries are allowed because storedIds reads the DAO on the test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, TransientDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Shared by the repository and storedIds, so both see the same rows.
     */
    private val local = FeedLocalDataSource(database, DateFormatter(Dispatchers.IO))

    @After
    fun tearDown() = database.close()

    /** The reporter's articles, two to a page; offline throws as a dropped connection would. */
    private class Server(val ids: MutableList<String>) : FeedApi {
        // Set by the test to make the next latest-articles call fail.
        var offline = false
        val deleted = mutableListOf<String>()

        override suspend fun getLatestArticles(): FeedApiDTO {
            if (offline) throw java.io.IOException("offline")
            // Only the first two ids are returned, in list order, as story objects with a
            // published status.
            val items = ids.take(2).map { id ->
                JsonObject(mapOf(
                    "articleId" to JsonPrimitive(id), "type" to JsonPrimitive("story"), "title" to JsonPrimitive("Story $id"),
                    "publishedTime" to JsonPrimitive("2026-12-01T08:00:00"),
                    "status" to JsonObject(mapOf("statusValue" to JsonPrimitive("PUBLISHED"), "message" to JsonPrimitive("Published"), "color" to JsonPrimitive("#2E7D32"))),
                ))
            }
            // The first field is the second id when more than two ids remain and otherwise empty:
            // A1, A2, A3 gives A2, while A2, A3 gives "".
            return FeedApiDTO("success", StatusMessage(), FeedData(if (ids.size > 2) ids[1] else "", "VERIFIED", items))
        }
        override suspend fun getArticles(str: String): FeedApiDTO = error("not used")
        // An unknown id throws and is not added to deleted, so a failed delete leaves both lists
        // as they were.
        override suspend fun deleteArticle(str: String) { if (!ids.remove(str)) throw IllegalStateException("404"); deleted += str }
        override suspend fun getReporterConfig(str: String): ReporterConfigApiDTO = error("not used")
        override suspend fun getConfig(): ConfigApiDTO = error("not used")
    }

    /**
     * Built afresh for each test around the shared local source; the credential source given
     * throws if it is ever read, so the paths under test must not need stored credentials.
     */
    private fun repository(server: Server) = FeedRepository(
        NewsFeedConfig(), local, FeedRemoteDataSource(server), FeedHolder(), LocalStorage(app),
        EncryptedCredentialLocalDataSource { error("not used") }, FeedDataMapper(),
        LoginPreferenceDataSource(LoginPreferenceStorage(app)), CredentialPreferenceDataSource(app),
        KycStatusLocalDataSource(app), Dispatchers.IO,
    )

    private fun storedIds(): List<String> {
        // A new paging data source from the DAO's factory, read directly without a pager.
        val source = local.newsFeedInfoDao.getNewsFeed().create() as NewsFeedDataSource
        // Loads at most 50 rows from the start and maps each one to its article id; a row that
        // does not load as a StoryFeedItem fails the cast.
        return runBlocking { source.loadRange(0, 50).map { (FeedItemLoader.loadFeedItem(it, local.displayDateFormatter) as StoryFeedItem).data.articleId } }
    }

    @Test
    fun refreshReplacesTheStoredRowsAndAFailedOneKeepsThem() {
        val server = Server(mutableListOf("A1", "A2", "A3"))
        val job = Job()
        // Invoking the use case with a scope gives a listing whose work runs as children of job,
        // which refreshAndWait joins.
        val listing = NewsFeedUseCase(repository(server), Dispatchers.IO)(CoroutineScope(job + Dispatchers.IO))
        fun refreshAndWait() = runBlocking {
            listing.refresh()
            // Joins the children that refresh started, so rows and state are final before they are
            // read; first() then takes the current state, which must not be null.
            job.children.forEach { it.join() }
            listing.refreshState.first()!!
        }

        assertEquals(ResultIdle, refreshAndWait().networkState)
        // Of A1, A2 and A3, only the first page, A1 and A2, is stored.
        assertEquals(listOf("A1", "A2"), storedIds())

        // A1 was deleted elsewhere: the next refresh drops its row.
        server.ids.remove("A1")
        // The answer is now A2 and A3; the stored rows are replaced, not merged, so A1's row goes.
        assertEquals(2, refreshAndWait().resultCount)
        assertEquals(listOf("A2", "A3"), storedIds())

        server.offline = true
        // The IOException becomes an ErrorResult in the refresh state, and the rows stay.
        assertTrue(refreshAndWait().networkState is ErrorResult)
        assertEquals(listOf("A2", "A3"), storedIds())
    }

    @Test
    fun deleteRemovesTheArticleOnTheServerAndItsRow() = runBlocking {
        val server = Server(mutableListOf("A1", "A2"))
        val repository = repository(server)
        // The page is fetched and cached directly, storing A1 and A2 without going through the use
        // case.
        repository.cacheFeedItems(repository.fetchFeedApi().data)

        // toList collects the flow to its end, so the delete has finished before the checks.
        DeleteArticleUseCase(repository)("A1").toList()
        assertEquals(listOf("A1"), server.deleted)
        assertEquals(listOf("A2"), storedIds())

        // A failed delete (unknown on the server) keeps the row and reports the failure.
        assertTrue(DeleteArticleUseCase(repository)("A2x").first() is ExceptionResult)
        assertEquals(listOf("A2"), storedIds())
    }
}
