package referral

import com.valbeto.features.wallet.data.remote.referral.TeamReferralData

/**
 * lastReferralItems are the rows already shown (shown again while the load runs). Delay is in
 * milliseconds and only applies when there are no cached items.
 */
data class RequestParams(
    val data: TeamReferralData,
    val lastReferralItems: List<Any>?,
    val delay: Long = 300L,
)
