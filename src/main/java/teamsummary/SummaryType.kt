package teamsummary

/** The team referral producers' name for the referral list's row (see model.SummaryType). */
typealias SummaryType = model.SummaryType
