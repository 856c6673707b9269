package wallet.referral

/** The referral base screen's name for its view model. */
typealias ReferralViewModel = BaseReferralViewModel
