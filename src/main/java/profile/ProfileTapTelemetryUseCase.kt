/*
 * Writes the telemetry flag to the profile_telemetry preferences file.
 */
package profile

import android.content.Context

/** Stores whether the profile telemetry has fired, so it is sent once per install. */
class ProfileTapTelemetryUseCase(private val context: Context) {
    fun executeSafely(triggered: Boolean) {
        // apply stores the flag in memory at once and on disk in the background.
        context.getSharedPreferences("profile_telemetry", Context.MODE_PRIVATE).edit()
            .putBoolean("profile_telemetry_triggered", triggered).apply()
    }
}
