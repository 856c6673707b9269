/*
 * Sends the logout event with its source through trackEvent, reusing one default
 * TrackRequestOption so the event reaches all three destinations.
 */
package app.tracking

import app.analytics.AnalyticsEvents

/** The session's analytics events (logout), sent through the app's tracking destinations. */
class AnalyticsManager : AnalyticsEvents() {
    private val option = TrackRequestOption()

    fun trackLogout(source: String) {
        trackEvent("Logout", mapOf("Source" to source), trackingOption = option)
    }
}
