package model

/** The referral adapter's name for the reporters list's header row. */
typealias KycItem = items.ReporterHeaderItem
