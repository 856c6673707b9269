package app.profile.continuation

/** The reporter's referral id, null while the reporter has none. */
data class ReportId(val id: String?)
