package teamsummary

/** The team referral producers' name for the referral list's row (see model.TeamTextItem). */
typealias TeamTextItem = model.TeamTextItem
