/*
 * Sets the shared telemetry flag to true through ProfileTapTelemetryUseCase, so both classes write
 * the same key.
 */
package profile

import android.content.Context

/** Records that the profile telemetry of this install has fired (ProfileTapTelemetryUseCase sets it too). */
class ProfileTelemetryTrackerUseCase(private val context: Context) {
    fun markProfileCompletionStatus() {
        ProfileTapTelemetryUseCase(context).executeSafely(true)
    }
}
