/*
 * Feeds messages to the app's messaging service and eligibility helper, with a local HttpServer
 * serving both the image and the token upload endpoint. Each test starts a fresh server on a free
 * port, points reporter.backend.url at it, and resets the push singletons. The service finishes
 * its work on background threads and posts to the main looper. For that reason the helpers pump
 * the looper in a polling loop instead of blocking on a result.
 */
package app.notification

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import app.prefs.DeviceInfoProvider
import com.google.firebase.messaging.RemoteMessage
import com.sun.net.httpserver.HttpServer
import com.valbeto.notification.NotificationActivity
import com.valbeto.notification.model.NotificationData
import com.valbeto.notification.model.NotificationInfo
import com.valbeto.notification.service.DBMessagingService
import constants.NotificationExtras
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import outcome.NotificationDecision
import testing.FakeAndroidKeyStore

/**
 * Push messages given to the app's messaging service as FCM would: shown with their texts and a
 * tap intent carrying the link; the eligibility rules that drop one; a new token uploaded.
 */
@RunWith(RobolectricTestRunner::class)
class PushJobTest {
    private lateinit var app: Application
    private lateinit var server: HttpServer
    /**
     * Written on the server's handler thread and read on the test thread, hence a copy-on-write
     * list; each entry pairs the at header with the raw body.
     */
    private val tokenUploads = CopyOnWriteArrayList<Pair<String?, String>>()

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        app = RuntimeEnvironment.getApplication()
        // Reset before any service or helper is created in this test.
        testing.PushSingletons.reset()
        // A local server stands in for the backend and the image host.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Encodes a fresh 8×8 PNG on every request and declares its exact length.
        server.createContext("/img/photo.png") { exchange ->
            val png = ByteArrayOutputStream().also {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
            }.toByteArray()
            exchange.responseHeaders.add("Content-Type", "image/png")
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        // Records each upload and answers 200; the declared length of 2 matches the two bytes of
        // "{}" written after it.
        server.createContext("/api/1.0/reporter/fcm-token") { exchange ->
            tokenUploads += exchange.requestHeaders.getFirst("at") to exchange.requestBody.readBytes().decodeToString()
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("{}".toByteArray()) }
        }
        server.start()
        System.setProperty("reporter.backend.url", "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun tearDown() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0)
    }

    private fun message(json: String) = RemoteMessage.Builder("app@fcm").setData(mapOf("jsonData" to json)).build()

    private fun posted(): List<Notification> =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** Lets the service's background work and its main-thread posts run until [done] holds. */
    private fun awaitUntil(done: () -> Boolean) {
        // At most 200 passes 25 ms apart, about 5 s; it returns early once done holds, and
        // otherwise just runs out and leaves the failure to the assertion that follows.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    /** Runs [block] off the main thread (showing posts back to it) and waits, letting the main looper run. */
    private fun <T> offMain(block: suspend () -> T): T {
        // Under Robolectric the test thread is the main looper's thread, so the suspend call runs
        // on IO while this thread keeps idling the looper for the call's posts.
        @Suppress("OPT_IN_USAGE")
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        awaitUntil { result.isCompleted }
        // getCompleted rethrows the block's failure, and it also throws if the wait ran out before
        // the block finished.
        @Suppress("OPT_IN_USAGE")
        return result.getCompleted()
    }

    @Test
    fun messagesBecomeNotificationsWithTheirLinkAndRepeatsAreDropped() {
        val service = Robolectric.setupService(DBMessagingService::class.java)
        val imageUrl = "http://127.0.0.1:${server.address.port}/img/photo.png"
        // Style 2 with an image URL on the local server; this one is expected to show the fetched
        // picture.
        service.onMessageReceived(message(
            """{"ntid":"n-1","title":"Rain in Pune","desc":"Roads flooded","img":"$imageUrl",
               "link":{"url":"dbapp://profile"},"layoutType":2,"minAppVer":0}""",
        ))
        // Taken one after the other, as FCM hands them over: two at once race for the same id.
        awaitUntil { posted().size == 1 }
        service.onMessageReceived(message(
            """{"ntid":"n-2","title":"Market opens","desc":"Shares up","link":{"url":"dbapp://wallet"},"layoutType":3,"minAppVer":0}""",
        ))
        // Also waits for the picture, because the image can arrive after both notifications are
        // posted.
        awaitUntil { posted().size == 2 && posted().any { it.extras.get(Notification.EXTRA_PICTURE) != null } }

        // The titles are distinct, so associateBy loses no notification.
        val byTitle = posted().associateBy { it.extras.getString(Notification.EXTRA_TITLE) }
        assertEquals("Roads flooded", byTitle.getValue("Rain in Pune").extras.getString(Notification.EXTRA_TEXT))
        assertEquals("Shares up", byTitle.getValue("Market opens").extras.getString(Notification.EXTRA_TEXT))
        // The image the message named was fetched and shown big in the style-2 one.
        assertNotNull(byTitle.getValue("Rain in Pune").extras.get(Notification.EXTRA_PICTURE))

        // A tap opens NotificationActivity with the message, whose link it hands on.
        val tap = shadowOf(byTitle.getValue("Market opens").contentIntent).savedIntent
        assertEquals(NotificationActivity::class.java.name, tap.component?.className)
        // The class loader is set first because a Bundle cannot unparcel the app's
        // NotificationInfo with the default loader.
        val info = tap.getBundleExtra(NotificationExtras.EXTRA_NOTIFICATION_BUNDLE.key)!!
            .apply { classLoader = NotificationInfo::class.java.classLoader }
            .getParcelable<NotificationInfo>(NotificationExtras.EXTRA_NOTIFICATION_INFO.key)!!
        assertEquals("n-2", info.ntId)
        // contains, so any parameters added to the link don't fail the check.
        assertTrue(info.deepLink.contains("dbapp://wallet"))
        // Swiping one away reports that notification's own id.
        assertEquals(setOf("n-1", "n-2"), posted().map { shadowOf(it.deleteIntent).savedIntent.getStringExtra(NotificationExtras.EXTRA_NTID.key) }.toSet())

        // The same ntId again shows nothing new.
        service.onMessageReceived(message("""{"ntid":"n-1","title":"Rain in Pune","desc":"again","link":null,"minAppVer":0}"""))
        // With false the wait never ends early and always takes its full ~5 s, so a late duplicate
        // post would be counted.
        awaitUntil { false }
        assertEquals(2, posted().size)
    }

    @Test
    fun eligibilityDeclinesSilentBlankTooNewAndRepeatedMessages() {
        // The singleton is the one created after setUp's reset.
        val helper = NotificationHelper.getInstance(app)
        // Only ntId, title, desc and minAppVer vary between cases; the time is the current time.
        fun info(ntId: String, title: String, desc: String, minAppVer: Long = 0) =
            NotificationInfo(ntId, title, desc, "", "", minAppVer, 1, 0, null, null, System.currentTimeMillis(), 0)

        // Setting visibility to 0 is what makes this message silent.
        val silent = info("s-1", "t", "d").apply { visibility = 0 }
        assertEquals(NotificationDecision.DECLINED_SILENT, offMain { helper.eligibilityCheck(app, NotificationData(), silent) }.decision)
        val blank = offMain { helper.eligibilityCheck(app, NotificationData(), info("b-1", " ", "")) }
        // A title of only a space with an empty desc counts as blank and gets code 400.
        assertEquals(NotificationDecision.DECLINED_TITLE_MESSAGE_BLANK to 400, blank.decision to blank.code)
        // A minAppVer far above the running app's version is declined.
        val tooNew = offMain { helper.eligibilityCheck(app, NotificationData(), info("v-1", "t", "d", minAppVer = 1_000_000)) }
        assertEquals(NotificationDecision.DECLINED_MIN_APP_VERSION, tooNew.decision)

        // Title alone is enough; once shown, its ntId is a duplicate.
        assertEquals(200, offMain { helper.eligibilityCheck(app, NotificationData(), info("ok-1", "t", "")) }.code)
        // Nothing runs between the two calls, so the first check is what recorded ok-1.
        val again = offMain { helper.eligibilityCheck(app, NotificationData(), info("ok-1", "t", "")) }
        assertEquals(NotificationDecision.DECLINED_DUPLICATE_NOTIFICATION_ID to 400, again.decision to again.code)
    }

    @Test
    fun aNewTokenIsUploadedWithTheSession() {
        // These are the session values that the upload must carry in its header and body.
        DeviceInfoProvider(app).apply {
            authToken = "at-1"
            reporterId = "R-9"
        }
        val service = Robolectric.setupService(DBMessagingService::class.java)
        service.onNewToken("token-A")
        awaitUntil { tokenUploads.isNotEmpty() }

        // single() also fails if onNewToken uploaded more than once.
        val (header, body) = tokenUploads.single()
        assertEquals("at-1", header)
        // The body is passed as the message, so a failure prints what was actually sent.
        assertTrue(body, body.contains("\"fcmToken\":\"token-A\"") && body.contains("\"reporterId\":\"R-9\""))
    }
}
