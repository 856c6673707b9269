package referrals

/** The referral history screen's name for its view model. */
typealias ReferralHistoryViewModel = wallet.referral.ReferralHistoryViewModel
