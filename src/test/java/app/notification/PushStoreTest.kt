/*
 * Tests the storage and upload pieces the push rules depend on. The first test uses an in-memory
 * Room database through the dao extension functions. The second runs NotificationPreferences and
 * FcmTokenUploadTask against a local HttpServer whose status code the test switches between calls.
 * The token test runs as one sequence, so each step relies on the sent or unsent flag the previous
 * step left.
 */
package app.notification

import android.app.Application
import app.notification.storage.countByNtId
import app.notification.storage.saveNotification
import app.notification.storage.takeNotificationId
import app.notification.token.FcmTokenUploadTask
import app.prefs.DeviceInfoProvider
import androidx.room.Room
import com.valbeto.notification.database.NotificationDatabase
import com.sun.net.httpserver.HttpServer
import com.valbeto.notification.model.NotificationInfo
import java.net.InetSocketAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.FakeAndroidKeyStore

/** What the push checks rest on: shown messages remembered by ntId, and the token upload and its retry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushStoreTest {
    /**
     * Runs before every test, so getInstance below builds its instance inside this test.
     */
    @org.junit.Before
    fun resetSingletons() = testing.PushSingletons.reset()

    /**
     * Only ntId, time and id vary; the other constructor values are fixed.
     */
    private fun info(ntId: String, time: Long, id: Int) =
        NotificationInfo(ntId, "t", "d", "", "", 0, 2, 0, null, null, time, id)

    @Test
    fun shownMessagesAreKeptNewestFirstAndFoundByNtId() = runBlocking {
        // An in-memory database, so every run starts empty.
        val dao = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), NotificationDatabase::class.java).build().notificationDao()
        // Each save is given 2, and after three saves only two rows are left, as the counts below
        // show.
        dao.saveNotification(info("a", 1_000, 1), 2)
        dao.saveNotification(info("b", 2_000, 2), 2)
        dao.saveNotification(info("c", 3_000, 3), 2)

        // Only the two newest stay, so the oldest ntId would be shown again.
        assertEquals(0, dao.countByNtId("a"))
        assertEquals(1, dao.countByNtId("c"))
        // A later message naming "b" finds the id it was posted under, once.
        assertEquals(2, dao.takeNotificationId("b"))
        assertNull(dao.takeNotificationId("b"))
    }

    @Test
    fun aNewTokenIsUploadedAndCountsAsSentOnlyWhenTheServerTookIt() = runBlocking {
        FakeAndroidKeyStore.install()
        val app = RuntimeEnvironment.getApplication()
        DeviceInfoProvider(app).apply {
            authToken = "at-1"
            reporterId = "R-9"
        }
        val bodies = mutableListOf<Pair<String?, String>>()
        // The handler reads status when each request arrives, so changing it steers the next
        // upload.
        var status = 200
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/api/1.0/reporter/fcm-token") { exchange ->
                bodies += exchange.requestHeaders.getFirst("at") to exchange.requestBody.readBytes().decodeToString()
                // A length of -1 sends the status with no response body.
                exchange.sendResponseHeaders(status, -1)
                exchange.close()
            }
            start()
        }
        System.setProperty("reporter.backend.url", "http://127.0.0.1:${server.address.port}/")
        try {
            val preferences = NotificationPreferences.getInstance(app)
            // bodies is read straight after this call without waiting, so the upload has been
            // answered by the time updateToken returns.
            preferences.updateToken("token-A")
            val (header, body) = bodies.single()
            assertEquals("at-1", header)
            assertTrue(body, body.contains("\"fcmToken\":\"token-A\"") && body.contains("\"reporterId\":\"R-9\""))
            assertFalse(preferences.notificationLocalDataSource.isCurrentTokenNotSent.first())

            // Refused: the token stays marked unsent; the one it replaced goes as the old token.
            status = 500
            preferences.updateToken("token-B")
            // The refused upload still sent its body, with token-A as oldToken.
            assertTrue(bodies.last().second.contains("\"oldToken\":\"token-A\""))
            assertTrue(preferences.notificationLocalDataSource.isCurrentTokenNotSent.first())

            // The upload task (run after login) sends an unsent token again, and a sent one not.
            status = 200
            // Unconfined runs the task inline, so its upload is done when executeSafely returns.
            val task = FcmTokenUploadTask(app, preferences.notificationLocalDataSource, Dispatchers.Unconfined)
            task.executeSafely(Unit)
            // Three bodies: token-A, the refused token-B, and this resend of token-B.
            assertEquals(3, bodies.size)
            assertTrue(bodies.last().second.contains("\"fcmToken\":\"token-B\""))
            assertFalse(preferences.notificationLocalDataSource.isCurrentTokenNotSent.first())
            task.executeSafely(Unit)
            // With the flag cleared, a second run sends nothing and the count stays at 3.
            assertEquals(3, bodies.size)
        } finally {
            // Stopped in finally, so a failed assertion doesn't leave the server running.
            server.stop(0)
        }
    }
}
