/*
 * Referral history payload where only perReferralCost is required, while absent installs or
 * monthly and daily lists decode to null.
 */
package com.valbeto.features.wallet.data.remote.referral

import com.valbeto.libraries.core.network.HttpResponseData
import kotlinx.serialization.Serializable

@Serializable
internal data class ReferralHistoryData(
  val perReferralCost: Int,
  val totalQrInstalls: Int? = null,
  val monthlyTransactions: List<MonthlyReferralDto>? = null,
  val dailyTransactions: List<DailyReferralDto>? = null
) : HttpResponseData
