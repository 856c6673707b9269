package wallet.referral

/** The month breakup's name for the team referral rows' collector (kind 2). */
typealias ReferralItemCollector = TeamReferralCollector
