package teamsummary

/** The team referral producers' name for the referral list's row (see model.TeamHeaderItem). */
typealias TeamHeaderItem = model.TeamHeaderItem
