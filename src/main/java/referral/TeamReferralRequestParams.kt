package referral

import com.valbeto.features.wallet.data.remote.referral.TeamReferralData

/**
 * Input to collectTeamReferralItems: referral data, the formatted date to pick, optional earlier
 * items, and the pause used without them.
 */
data class TeamReferralRequestParams(
  val data: TeamReferralData,
  val date: String,
  val lastReferralItems: List<Any>?,
  val delay: Long = 300L,
) {
  override fun toString(): String =
    "RequestParams(data=$data, date=$date, lastReferralItems=$lastReferralItems, delay=$delay)"
}
