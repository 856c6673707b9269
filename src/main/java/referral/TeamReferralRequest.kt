package referral

import com.valbeto.features.wallet.data.remote.referral.TeamReferralData

/**
 * Team referral request data with a month string, optional earlier items and a 300 millisecond
 * default delay.
 */
data class TeamReferralRequest(
  val data: TeamReferralData,
  val month: String,
  val lastReferralItems: List<Any?>?,
  val delay: Long = 300L,
) {
  override fun toString(): String =
    "RequestParams(data=$data, month=$month, lastReferralItems=$lastReferralItems, delay=$delay)"
}
