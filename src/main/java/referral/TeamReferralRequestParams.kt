package referral

import com.valbeto.features.wallet.data.remote.referral.TeamReferralData
import com.valbeto.features.wallet.data.remote.referral.TeamReferralItem

/**
 * Delay is in milliseconds and only applies when there are no previous items to show.
 */
data class TeamReferralRequestParams(
  val data: TeamReferralData,
  val date: String,
  val lastReferralItems: List<TeamReferralItem>?,
  val delay: Long = 300L,
) {
  override fun toString(): String =
    "RequestParams(data=$data, date=$date, lastReferralItems=$lastReferralItems, delay=$delay)"
}
