/*
 * Sends the login flow's events through the AnalyticsEvents base, and every event carries the
 * sessionId tracking option.
 */
package app.analytics

import app.tracking.TrackRequestOption

/**
 * Events of the login flow. sessionId and destinations are the tracking options its events are
 * sent with.
 */
class LoginTelemetry : AnalyticsEvents() {
    val sessionId = TrackRequestOption()
    val destinations = TrackRequestOption()

    /**
     * The screen, error code and message go under fixed property names.
     */
    fun trackLoginError(screen: String, code: String, message: String) {
        trackEvent(
            "Login Flow: Login Error",
            mapOf("Screen" to screen, "Error Code" to code, "Error" to message),
            trackingOption = sessionId,
        )
    }
}

/** A login flow event with the telemetry's own tracking option. */
fun LoginTelemetry.trackEvent(eventName: String, propertyMap: Map<String, Any?> = emptyMap()) {
    // Callers outside the class get sessionId filled in, and an event has no properties unless
    // some are passed.
    trackEvent(eventName, propertyMap, trackingOption = sessionId)
}
