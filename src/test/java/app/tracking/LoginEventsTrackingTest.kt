/*
 * Walks the login flow from a cold start against a BackendStandIn, with the fake Android keystore
 * installed first. It continues past onboarding, enters a phone number and takes the started
 * activity's link. It hands that link back as a new intent, types the OTP the backend issued for
 * the link's otpId, and waits for the feed. It then checks Mixpanel's queue, Branch's queue and
 * Firebase's log for the login events and their properties. Last, it points Mixpanel at a local
 * HTTP server, flushes, and waits for a /track batch containing User Logged In.
 */
package app.tracking

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.EditText
import com.galvodor.reporter.R
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppStart
import testing.TrackedEvents.branchQueuedEvents
import testing.TrackedEvents.firebaseEvents
import testing.TrackedEvents.mixpanelQueuedEvents
import testing.BackendStandIn
import testing.FakeAndroidKeyStore
import testing.localServer
import java.net.URLDecoder
import java.util.Base64
import java.util.Collections

/**
 * From the app's start, the login flow's events (initiated, phone number submitted, and the feed's
 * User Logged In) reach Mixpanel and Firebase Analytics with their properties and Branch's queue; Mixpanel's flush reaches
 * the server the app's setting points it at (a local stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class LoginEventsTrackingTest {
    @Test
    fun loginEventsReachTheClients() = BackendStandIn().use { backend ->
        FakeAndroidKeyStore.install()
        val firebase = firebaseEvents()
        val c = AppStart.start()
        c.get().findViewById<View>(R.id.btn_onboard_continue).performClick()
        assertTrue(AppStart.waitFor { AppStart.destination(c) == "loginFragment" })
        c.get().findViewById<EditText>(R.id.et_phone).setText("9876543210")
        c.get().findViewById<View>(R.id.btn_login).performClick()
        // Submitting the number starts an activity carrying a link; the test delivers that intent
        // back to the same activity with newIntent, as opening the link would.
        assertTrue(AppStart.waitFor { shadowOf(AppStart.app).peekNextStartedActivity() != null })
        val link: Intent = shadowOf(AppStart.app).nextStartedActivity
        c.newIntent(link); AppStart.settle()
        // The backend is asked for the OTP by the otpId query parameter of that link, so the code
        // typed is the one it will accept.
        c.get().findViewById<EditText>(R.id.otp_view).setText(backend.otp(link.data!!.getQueryParameter("otpId")!!.toLong()))
        c.get().findViewById<View>(R.id.btn_verify_otp).performClick()
        // Verification and the move to the feed get a wait of 20.0 instead of the default.
        assertTrue(AppStart.waitFor(20.0) { AppStart.destination(c) == "feedFragment" })
        val token = AppStart.app.getString(R.string.mixpanel_token)
        assertTrue(AppStart.waitFor { mixpanelQueuedEvents(token).any { it.getString("event") == "User Logged In" } })

        // associateBy keeps the last event of each name, so each check below reads the latest
        // event with that name.
        val events = mixpanelQueuedEvents(token).associateBy { it.getString("event") }
        assertTrue(events.containsKey("Login Flow Initiated"))
        val submitted = events.getValue("Login Flow: Phone Number Submitted").getJSONObject("properties")
        assertEquals("+91", submitted.getString("Country Calling Code"))
        assertEquals("onboarding", events.getValue("User Logged In").getJSONObject("properties").getString("From").lowercase())
        // The submitted number is registered as a super property, so the later events carry it.
        assertEquals(submitted.getString("Login ID"), events.getValue("User Logged In").getJSONObject("properties").getString("Login ID"))
        assertTrue(branchQueuedEvents().containsAll(listOf("Login Flow Initiated", "User Logged In")))
        // Firebase gets them with underscores for spaces (a name with ":" is one it refuses).
        assertTrue(AppStart.waitFor { firebase.any { it.first == "User_Logged_In" } })
        assertEquals("onboarding", firebase.first { it.first == "User_Logged_In" }.second.getString("From")!!.lowercase())
        assertTrue(firebase.any { it.first == "Login_Flow_Initiated" })

        // The app's setting points Mixpanel at a server; here a local stand-in receives the flush.
        val received = Collections.synchronizedList(mutableListOf<String>())
        val server = localServer { ex ->
            // Mixpanel posts data=<base64 of the JSON batch>.
            val data = URLDecoder.decode(ex.requestBody.readBytes().decodeToString(), "UTF-8").substringAfter("data=", "")
            // Each request is kept as its path followed by the decoded JSON, so one string can
            // match both the /track endpoint and the event name.
            received += ex.requestURI.path + " " + Base64.getDecoder().decode(data).decodeToString()
            // The handler answers with a status and body pair: an empty JSON object for /decide
            // requests and 1 for every other path.
            if (ex.requestURI.path.startsWith("/decide")) 200 to "{}" else 200 to "1"
        }
        // The finally stops the server even when the wait fails; stop(0) closes it without waiting
        // for open exchanges.
        try {
            MixpanelAPI.getInstance(AppStart.app, token, false).apply {
                setServerURL("http://127.0.0.1:${server.address.port}")
                flush()
            }
            assertTrue(AppStart.waitFor { received.any { it.startsWith("/track") && "User Logged In" in it } })
        } finally { server.stop(0) }
    }
}
