package referral.model

/** The line under the header that names the month the breakup below is for. */
data class TeamTextItem(val month: String)
