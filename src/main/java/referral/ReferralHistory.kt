package referral

import model.ReferralHistoryType

/** A loaded referral history together with the period it was asked for. */
data class ReferralHistory(
  val referralHistoryType: ReferralHistoryType,
  val history: referral.history.model.ReferralHistory,
)
