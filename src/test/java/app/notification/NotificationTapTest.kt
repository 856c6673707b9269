/*
 * Follows a push from delivery to the screen it opens. The messaging service receives a message,
 * the posted notification's content intent is read from the shadow NotificationManager, that
 * intent starts NotificationActivity, and the activity's next started intent is the app link. One
 * BackendStandIn serves every test in the class. Each test installs the fake keystore and resets
 * the push singletons first, so that no state from an earlier test is reused.
 */
package app.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.valbeto.notification.NotificationActivity
import com.valbeto.notification.service.DBMessagingService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppStart
import testing.BackendStandIn
import testing.FakeAndroidKeyStore

/** From the app's start: tapping a push notification opens NotificationActivity, which opens the screen its link names. */
@RunWith(RobolectricTestRunner::class)
class NotificationTapTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendStandIn()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.close()
        }
    }

    /** Delivers the message as FCM would and returns the intent its notification's tap sends. */
    private fun tapIntentOf(json: String): Intent {
        // setupService creates the service and runs its onCreate before any message is given to
        // it.
        val service = Robolectric.setupService(DBMessagingService::class.java)
        // The whole payload goes in as one JSON string under jsonData, the only data key the
        // service is given.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf("jsonData" to json)).build())
        val manager = shadowOf(AppStart.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        lateinit var posted: Notification
        // The notification is posted after onMessageReceived returns, so this waits up to 10 s,
        // idling the main looper on each pass and keeping the latest notification posted.
        assertTrue(AppStart.waitFor(10.0) {
            shadowOf(Looper.getMainLooper()).idle()
            manager.allNotifications.lastOrNull()?.also { posted = it } != null
        })
        // savedIntent is the Intent that the content PendingIntent would send on a tap.
        return shadowOf(posted.contentIntent).savedIntent
    }

    /** Opens the tap intent in NotificationActivity and returns the app link it hands to MainActivity. */
    private fun throughNotificationActivity(tap: Intent): Intent {
        // setup() takes the activity through create, start and resume with the tap intent.
        val c = Robolectric.buildActivity(NotificationActivity::class.java, tap).setup()
        // NotificationActivity finishes once it has forwarded the link, so waiting for isFinishing
        // ensures the forwarded intent has been started before it is read.
        assertTrue(AppStart.waitFor { c.get().isFinishing })
        // The activity is torn down only after its started intent has been taken.
        return shadowOf(c.get()).nextStartedActivity.also { c.pause().stop().destroy() }
    }

    @Test
    fun tappingANotificationOpensItsLinkedScreen() {
        FakeAndroidKeyStore.install()
        testing.PushSingletons.reset()
        // A reporter signed in through the stand-in, so the wallet the link opens loads with a live session.
        backend.signIn()
        // MainActivity is already running when the link is delivered to it below.
        val main = AppStart.start()

        val tap = tapIntentOf("""{"ntid":"n-7","title":"Payout sent","desc":"See your wallet",
            "link":{"uri":"bhaskar://wallet/","data":{}},"layoutType":3,"minAppVer":0}""")
        assertEquals(NotificationActivity::class.java.name, tap.component?.className)
        val link = throughNotificationActivity(tap)
        // The wallet screen's own app link, which MainActivity's nav graph opens as walletFragment.
        assertEquals("dbapp://wallet/?source=Notification", link.data.toString())
        // Setting the package limits resolution to this app's own components.
        assertEquals(AppStart.app.packageName, link.`package`)
        // Delivered through newIntent, as a running MainActivity receives it; settle lets
        // navigation finish before the destination is read.
        main.newIntent(link)
        AppStart.settle()
        assertEquals("walletFragment", AppStart.destination(main))
    }

    @Test
    fun aLinkInAnotherFormOpensTheAppInsteadOfCrashingIt() {
        FakeAndroidKeyStore.install()
        testing.PushSingletons.reset()
        AppStart.signIn("r-1")

        // No "uri": the link names no screen of the app, so the tap falls back to the app's start.
        val link = throughNotificationActivity(tapIntentOf(
            """{"ntid":"n-8","title":"Old style","desc":"link by url","link":{"url":"dbapp://wallet"},"minAppVer":0}""",
        ))
        // Only the scheme is fixed for the fallback, and it must not be the wallet link the
        // payload named by url.
        assertTrue(link.data.toString(), link.data.toString().startsWith("dbapp://"))
        assertTrue(link.data.toString(), "wallet" !in link.data.toString())
    }
}
