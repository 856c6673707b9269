package app.profile.continuation

/** Asks for the QR of one referral id. */
data class ReportRequest(val id: String)
