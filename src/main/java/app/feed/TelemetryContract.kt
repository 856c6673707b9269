/*
 * Holds fixed property values, here the onboarding origin, that telemetry events carry.
 */
package app.feed

/** Property values the feed's telemetry events carry. */
object TelemetryContract {
    object Values {
        const val FROM_ONBOARDING = "onboarding"
    }
}
