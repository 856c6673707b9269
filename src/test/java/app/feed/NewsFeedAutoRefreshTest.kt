/*
 * Builds the full feed view model by hand over an in-memory Room database, a fake feed API whose
 * article ids the test can change, and credential and notification sources that throw on use. The
 * test walks one auto-refresh cycle: an empty first load, a pre-fetch that finds two articles and
 * raises the update button, then UpdateRefreshDataJob storing them so the list fills and scrolls
 * to top. waitFor pumps the main looper because the model posts its state there while work runs on
 * IO.
 */
package app.feed

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.ViewModelStore
import androidx.paging.RefreshDataState
import androidx.room.Room
import app.dateformat.DateFormatter
import app.feed2.FeedApi
import app.feed2.FeedDataMapper
import app.feed2.FeedHolder
import app.feed2.FeedLocalDataSource
import app.feed2.FeedRemoteDataSource
import app.feed2.FeedRepository
import app.feed3.AutoRefreshEnableUseCase
import app.feed3.RefreshTimestampUseCase
import app.login.data.GetReporterInfoUseCase
import app.login.data.LoginPreferenceDataSource
import app.login.data.LoginPreferenceStorage
import app.notification.token.FcmTokenUploadTask
import app.onboarding.OnBoardingLocalDataSource
import app.preferences.EncryptedStorage
import app.preferences.LocalStorage
import app.prefs.EncryptedCredentialLocalDataSource
import app.screen.ScreenInfo
import com.valbeto.features.feed.data.ConfigApiDTO
import com.valbeto.features.feed.data.FeedApiDTO
import com.valbeto.features.feed.data.FeedData
import com.valbeto.features.feed.data.NewsFeedConfig
import com.valbeto.features.feed.data.ReporterConfigApiDTO
import com.valbeto.libraries.appcoredatabase.TransientDatabase
import com.valbeto.libraries.core.network.StatusMessage
import com.valbeto.notification.database.NotificationDatabase
import credentials.CredentialPreferenceDataSource
import datasource.NotificationLocalDataSource
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kyc.FetchKycStatusUseCase
import kyc.KycStatusLocalDataSource
import notification.ClearNotificationUseCase
import notification.FetchNotificationUseCase
import notification.NotificationFeedApi
import notification.NotificationHistoryDTO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profile.ProfileTapTelemetryUseCase
import profile.ProfileTelemetryTrackerUseCase
import telemetry.ProfileTelemetry
import usecase.DeleteArticleUseCase
import usecase.FetchAndUpdateSyncDataUseCase
import usecase.GetConfigUseCase
import usecase.GetReporterTypeUseCase
import usecase.NewsFeedAutoRefreshUseCase
import usecase.NewsFeedUseCase

/** The feed view model's list and auto refresh (signed out): empty state, update button, stored page, scroll to top. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsFeedAutoRefreshTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * In memory so each test starts with no stored feed; allowMainThreadQueries lifts Room's check
     * that would otherwise throw on queries from the main thread, where Robolectric runs the
     * posted work.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, TransientDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Owning the view model through a store lets tearDown clear it, which runs onCleared and
     * cancels its viewModelScope.
     */
    private val store = ViewModelStore()

    @After
    fun tearDown() {
        // The view model is cleared before the database closes, so its jobs stop before their
        // database goes away.
        store.clear()
        database.close()
    }

    /** The reporter's newest articles; the config call fails, which the view model ignores. */
    private class Server(var ids: List<String>) : FeedApi {
        /**
         * Each id becomes a published story with the same time and status; ids is read on every
         * call, so changing it changes the next fetch.
         */
        override suspend fun getLatestArticles(): FeedApiDTO {
            val items = ids.map { id ->
                JsonObject(mapOf(
                    "articleId" to JsonPrimitive(id), "type" to JsonPrimitive("story"), "title" to JsonPrimitive("Story $id"),
                    "publishedTime" to JsonPrimitive("2026-12-01T08:00:00"),
                    "status" to JsonObject(mapOf("statusValue" to JsonPrimitive("PUBLISHED"), "message" to JsonPrimitive("Published"), "color" to JsonPrimitive("#2E7D32"))),
                ))
            }
            return FeedApiDTO("success", StatusMessage(), FeedData("", "VERIFIED", items))
        }
        override suspend fun getArticles(str: String): FeedApiDTO = error("not used")
        override suspend fun deleteArticle(str: String) = error("not used")
        override suspend fun getReporterConfig(str: String): ReporterConfigApiDTO = error("not used")
        override suspend fun getConfig(): ConfigApiDTO = throw java.io.IOException("offline")
    }

    private object NoNotifications : NotificationFeedApi {
        override suspend fun getNotifications(): NotificationHistoryDTO = error("signed out")
        override suspend fun clearNotification(id: Long) = error("signed out")
    }

    private fun viewModel(server: Server): NewsFeedViewModel {
        val io = Dispatchers.IO
        val login = LoginPreferenceDataSource(LoginPreferenceStorage(app))
        // A credential source that throws on any access, so every path needing credentials fails
        // as when signed out.
        val signedOut = EncryptedCredentialLocalDataSource { error("signed out") }
        val repository = FeedRepository(
            NewsFeedConfig(), FeedLocalDataSource(database, DateFormatter(io)), FeedRemoteDataSource(server), FeedHolder(),
            LocalStorage(app), signedOut, FeedDataMapper(), login, CredentialPreferenceDataSource(app), KycStatusLocalDataSource(app), io,
        )
        // A preferences file in the app's files directory; PreferenceDataStoreFactory requires the
        // .preferences_pb extension.
        val onBoarding = OnBoardingLocalDataSource(EncryptedStorage(PreferenceDataStoreFactory.create { File(app.filesDir, "feed_vm_test.preferences_pb") }))
        val viewModel = NewsFeedViewModel(
            ScreenInfo("test", "feed", null),
            NewsFeedUseCase(repository, io),
            NewsFeedAutoRefreshUseCase(repository, AutoRefreshEnableUseCase(NewsFeedConfig(), LocalStorage(app), io)),
            GetReporterInfoUseCase(login, signedOut, onBoarding, io),
            DeleteArticleUseCase(repository),
            GetConfigUseCase(server),
            RefreshTimestampUseCase(io, LocalStorage(app)),
            FcmTokenUploadTask(app, NotificationLocalDataSource(app, NotificationDatabase.getInstance(app).notificationDao()), io),
            GetReporterTypeUseCase(login, io),
            FetchAndUpdateSyncDataUseCase(repository),
            ProfileTelemetry(),
            ProfileTelemetryTrackerUseCase(app),
            ProfileTapTelemetryUseCase(app),
            ClearNotificationUseCase(NoNotifications),
            FetchNotificationUseCase(NoNotifications),
            FetchKycStatusUseCase(KycStatusLocalDataSource(app), io),
            app,
        )
        store.put("feed", viewModel)
        return viewModel
    }

    /**
     * Throws after 20 seconds naming the awaited step, so a stall reports where it stopped; each
     * round runs the main looper's queued tasks and sleeps so IO work can progress.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anOfferedPageShowsTheUpdateButtonAndStoringItFillsTheListAndScrollsToTop() {
        val server = Server(emptyList())
        val viewModel = viewModel(server)
        val state = { viewModel.uiState.value!! }

        // The first refresh finds nothing: the list is empty and so is the notification header.
        waitFor("the empty list") { viewModel.scrollToTopState.value != null && state().showEmptyState }
        assertFalse(state().showUpdateButton)

        // The auto refresh fetches a newer page and offers it.
        server.ids = listOf("A1", "A2")
        // preFetch(true) runs the auto refresh fetch; with new ids on the server, the resulting
        // state shows the update button and no scroll.
        runBlocking { viewModel.autoRefreshEventHandler.preFetch(true) }
        waitFor("the update button") { state().showUpdateButton }
        // Offering a page must not move the list.
        assertEquals(false, state().scrollToTop.consume())

        // The update button stores it (FeedClickListener runs this job): the rows show, at the top.
        runBlocking { UpdateRefreshDataJob(viewModel)() }
        // Two rows match the two ids, and the empty state must clear with them.
        waitFor("the stored rows") { viewModel.scrollToTopState.value?.size == 2 && !state().showEmptyState }
        // After storing, the auto refresh reports Loaded and withdraws the update button.
        assertEquals(RefreshDataState.Loaded, viewModel.autoRefreshEventHandler.autoRefreshState.value.refreshDataState)
        assertFalse(state().showUpdateButton)
        // This time scrollToTop carries true, so the list jumps to the new rows.
        assertTrue(state().scrollToTop.consume() == true)
    }
}
