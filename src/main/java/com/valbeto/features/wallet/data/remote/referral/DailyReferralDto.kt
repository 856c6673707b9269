/*
 * Serializable record of one day's referral count, with its payout date decoded through
 * DateSerializer.
 */
package com.valbeto.features.wallet.data.remote.referral

import app.serialization2.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
internal data class DailyReferralDto(
  val count: Int,
  @Serializable(with = DateSerializer::class)
  val payoutDate: Date
)
