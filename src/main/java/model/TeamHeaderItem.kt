package model

/** The referral adapter's name for the referral list's row. */
typealias TeamHeaderItem = referral.model.TeamHeaderItem
