package items

/** The team referral list's name for a referred reporter's row. */
typealias TeamReferralListItem = ReporterItem
