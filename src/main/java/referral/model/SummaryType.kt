package referral.model

/** Whose referrals a summary counts: the reporter's own (REFERRAL) or their team's (TEAM). */
enum class SummaryType { REFERRAL, TEAM }
