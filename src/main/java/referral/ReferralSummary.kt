package referral

/** The team referral use case's name for the team's referral share (the wallet service's answer). */
typealias ReferralSummary = com.valbeto.features.wallet.data.remote.referral.TeamReferralData
