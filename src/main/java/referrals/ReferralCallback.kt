package referrals

/** The referral history screen's name for the referral lists' callback. */
typealias ReferralCallback = wallet.referral.ReferralCallback
