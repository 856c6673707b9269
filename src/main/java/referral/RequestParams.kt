package referral

import com.valbeto.features.wallet.data.remote.referral.TeamReferralData
import com.valbeto.features.wallet.data.remote.referral.TeamReferralItem

/**
 * Delay is in milliseconds and only applies when there are no cached items.
 */
data class RequestParams(
    val data: TeamReferralData,
    val lastReferralItems: List<TeamReferralItem>?,
    val delay: Long = 300L,
)
