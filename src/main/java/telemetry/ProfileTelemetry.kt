/*
 * Sends the login analytics event through the inherited trackEvent, with one tracking option
 * reused for every call.
 */
package telemetry

import app.analytics.AnalyticsEvents
import app.tracking.TrackRequestOption

/** Events about the signed-in reporter, sent when the feed first sees them. */
class ProfileTelemetry : AnalyticsEvents() {
    private val trackingOption = TrackRequestOption()

    fun userLoggedIn(name: String, from: String) {
        trackEvent("User Logged In", mapOf("Name" to name, "From" to from), trackingOption = trackingOption)
    }
}
