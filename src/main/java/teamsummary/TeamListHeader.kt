package teamsummary

/** The team referral producers' name for the header row above the daily counts. */
typealias TeamListHeader = model.DailyHeaderItem
