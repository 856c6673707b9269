package repository

/** The referral use cases' name for the referral history's source (the wallet API and the date formatter). */
typealias ReferralRepository = referral.history.ReferralHistoryMapper
