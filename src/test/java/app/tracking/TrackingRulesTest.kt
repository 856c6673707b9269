/*
 * Calls TrackingFacade.track three times with the same property maps but different destination
 * flags, then reads Mixpanel's queue and the Firebase log. Mixpanel must have the Mixpanel-only
 * event and not the Firebase-only one, and Firebase the reverse. Firebase's parameter Plan must
 * take the set value, while Kept, given only with the event, still comes through.
 */
package app.tracking

import com.galvodor.reporter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import testing.TrackedEvents.firebaseEvents
import testing.TrackedEvents.mixpanelQueuedEvents

/**
 * The tracker's rules: an event goes only to the destinations its options name, and Firebase's
 * parameters take set properties over super properties over the event's own.
 */
@RunWith(RobolectricTestRunner::class)
class TrackingRulesTest {
    @Test
    fun eventsGoToTheirDestinationsAndSetPropertiesWin() {
        val firebase = firebaseEvents()
        // Plan is given in the event, super and set maps with a different value in each, so the
        // value Firebase receives shows which map wins; Kept is only in the event map.
        fun track(name: String, destinations: Int) = TrackingFacade.track(
            name, mapOf("Plan" to "event", "Kept" to "yes"), mapOf("Plan" to "super"), null, mapOf("Plan" to "set"), null,
            trackRequestOption = TrackingOptions(destinations = destinations).toTrackRequestOption(),
        )
        track("Mixpanel Only", TrackingOptions.MIXPANEL)
        track("Firebase Only", TrackingOptions.FIREBASE)
        track("Everywhere", TrackingOptions.ALL)
        val token = AppStart.app.getString(R.string.mixpanel_token)
        // Each client keeps its order, so once the last event is in, an earlier one sent there would be too.
        assertTrue(AppStart.waitFor { firebase.any { it.first == "Everywhere" } && mixpanelQueuedEvents(token).any { it.getString("event") == "Everywhere" } })

        val mixpanel = mixpanelQueuedEvents(token).map { it.getString("event") }
        assertTrue("Mixpanel Only" in mixpanel)
        assertFalse("Firebase Only" in mixpanel)
        // Firebase names are checked in their underscore form, the form Mixpanel Only would take
        // there.
        assertFalse(firebase.any { it.first == "Mixpanel_Only" })
        val params = firebase.first { it.first == "Firebase_Only" }.second
        assertEquals("set", params.getString("Plan"))
        assertEquals("yes", params.getString("Kept"))
    }
}
