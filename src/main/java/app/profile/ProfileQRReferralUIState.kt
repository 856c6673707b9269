/*
 * Screen state for the QR referral card; the observer consumes the Event fields and reads the
 * nullable fields directly.
 */
package app.profile

import app.base.Event
import app.profile.continuation.ReportDetail

data class ProfileQRReferralUIState(
    val qrCodeResponse: ReportDetail?,
    val localityLocations: Event<String>,
    val stateLocations: Event<String>,
    val reporterName: String?,
    val toastMessage: Event<String>,
    val takeSnapshotEvent: Event<Unit>,
)
