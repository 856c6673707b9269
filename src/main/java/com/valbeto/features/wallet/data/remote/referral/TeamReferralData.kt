/*
 * Holds the team referral payload decoded from an HTTP response body, including the list of
 * individual referral entries.
 */
package com.valbeto.features.wallet.data.remote.referral

import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the JSON decode to these values; the
 * per-referral incentive falls back to 1, not 0.
 */
@Serializable
data class TeamReferralData(
    val leader: Boolean = false,
    val totalReferralCount: Int = 0,
    val referralHistoryInMonths: Int = 0,
    val referralIncentiveAmountPerReferral: Int = 1,
    val dataScreenDistributionTechnique: String? = null,
    val referrals: List<TeamReferralItem> = emptyList(),
) : HttpResponseData
