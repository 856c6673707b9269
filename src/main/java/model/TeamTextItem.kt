package model

/** The referral adapter's name for the referral list's row. */
typealias TeamTextItem = referral.model.TeamTextItem
