package app.referral

/** The profile observer's name for the reporter's KYC state. */
typealias ReferralType = app.kyc.KycStatus
