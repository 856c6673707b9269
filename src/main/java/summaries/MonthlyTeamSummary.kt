package summaries

/** The referral screens' name for the referral history's summary row. */
typealias MonthlyTeamSummary = referral.history.model.MonthlyTeamSummary
