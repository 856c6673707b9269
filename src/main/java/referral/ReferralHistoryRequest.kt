package referral

import model.ReferralHistoryType

/**
 * Referral history query: a history type with an optional month and year.
 */
data class ReferralHistoryRequest(
  val referralHistoryType: ReferralHistoryType,
  val month: Int?,
  val year: Int?,
)
