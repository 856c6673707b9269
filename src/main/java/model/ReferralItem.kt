package model

/** The referral adapter's name for a referred reporter's row. */
typealias ReferralItem = items.ReporterItem
