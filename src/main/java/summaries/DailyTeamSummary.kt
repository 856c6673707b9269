package summaries

/** The referral screens' name for the referral history's summary row. */
typealias DailyTeamSummary = referral.history.model.DailyTeamSummary
