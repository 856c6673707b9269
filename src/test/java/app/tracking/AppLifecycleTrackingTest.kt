/*
 * Signs in, starts the process lifecycle and then the main activity, then pauses and stops the
 * activity so the app goes to the background, and reads what each analytics client queued.
 * Mixpanel's queue must hold exactly one App Foreground with the OS and app-version properties,
 * and exactly one App Background with a duration. Branch's queue must hold both names. Firebase
 * must log both names with underscores, plus its own screen view naming MainActivity. The Firebase
 * recorder is taken before anything starts, so the foreground event is caught too.
 */
package app.tracking

import com.galvodor.reporter.R
import com.galvodor.reporter.ui.MainActivity
import android.database.sqlite.SQLiteDatabase
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import testing.TrackedEvents.branchQueuedEvents
import testing.TrackedEvents.firebaseEvents
import testing.TrackedEvents.mixpanelQueuedEvents

/**
 * From the app's start: the app coming to the foreground and going to the background (the process
 * lifecycle) is tracked as App Foreground / App Background, and reaches Mixpanel's event queue with
 * its properties (and Background its time since Foreground), Firebase Analytics (with the screen
 * views it reports itself) and Branch's request queue.
 */
@RunWith(RobolectricTestRunner::class)
class AppLifecycleTrackingTest {
    @Test
    fun foregroundAndBackgroundReachTheClients() {
        AppStart.signIn()
        val firebase = firebaseEvents()
        Thread.setDefaultUncaughtExceptionHandler(null)
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        val token = AppStart.app.getString(R.string.mixpanel_token)
        // Nothing leaves the test: Mixpanel's flush on going to the background finds no server.
        MixpanelAPI.getInstance(AppStart.app, token, false).setServerURL("http://127.0.0.1:9")
        // The process lifecycle is started before setup, so the activity's start is seen as the
        // app entering the foreground.
        AppStart.startProcessLifecycle()
        controller.setup()
        AppStart.settle()
        // Pausing and stopping the only activity moves the process lifecycle to the background,
        // which tracks App Background.
        controller.pause().stop()
        AppStart.settle(2.0)

        val events = mixpanelQueuedEvents(token)
        // single fails on zero or on two matches, so this also checks that one foreground produced
        // one event.
        val foreground = events.single { it.getString("event") == "App Foreground" }.getJSONObject("properties")
        assertEquals("Android", foreground.getString("DB OS"))
        assertEquals((AppStart.app as app.base.SessionTracker).getAppVersionName(), foreground.getString("DB App Version"))
        // Timed from the foreground (timeEvent), so the background event carries the time in between.
        val background = events.single { it.getString("event") == "App Background" }.getJSONObject("properties")
        assertTrue(background.has("\$duration"))

        assertTrue(branchQueuedEvents().containsAll(listOf("App Foreground", "App Background")))

        // Firebase event names have no spaces (it drops parameters whose names have one); its own
        // screen view (_vs) names the activity shown.
        assertTrue(AppStart.waitFor { firebase.any { it.first == "App_Background" } })
        assertTrue(firebase.any { it.first == "App_Foreground" })
        assertTrue(firebase.any { it.first == "_vs" && it.second.getString("_sc") == "MainActivity" })
    }
}
