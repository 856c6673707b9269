package referral.model

/** The referral list's header card: all referrals, this month's, and whose they are. */
data class TeamHeaderItem(
    val total: Int,
    val monthTotal: Int,
    val type: SummaryType,
)
