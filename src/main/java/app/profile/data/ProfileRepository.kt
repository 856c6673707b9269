/*
 * Turns the API's responses into the values the QR card uses. Each method makes its own request,
 * so referralId and locations fetch the same referral separately.
 */
package app.profile.data

import app.profile.continuation.ReportId
import app.profile.continuation.ReporterLocation

/** The reporter's profile and referral, read from the backend on each call. */
class ProfileRepository(private val api: ProfileApi) {
    suspend fun referralId(): ReportId = ReportId(api.fetchReferral().data.referralUrl)

    suspend fun locations(): List<ReporterLocation> =
        api.fetchReferral().data.locations.map { ReporterLocation(it.locality, it.state) }

    /** The name the card shows: the display name when the reporter set one. */
    suspend fun reporterName(): String {
        val profile = api.fetchProfile().data
        // A null, empty or blank display name falls back to name.
        return profile.displayName?.takeUnless { it.isBlank() } ?: profile.name
    }
}
