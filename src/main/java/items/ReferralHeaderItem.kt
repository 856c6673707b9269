package items

/** The team referral list's name for the header row above the referred reporters. */
typealias ReferralHeaderItem = ReporterHeaderItem
