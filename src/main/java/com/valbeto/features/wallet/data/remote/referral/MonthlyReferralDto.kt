/*
 * Serializable record of one month's referral count, keyed by a payout month parsed with
 * DateSerializer.
 */
package com.valbeto.features.wallet.data.remote.referral

import app.serialization2.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
internal data class MonthlyReferralDto(
    @Serializable(with = DateSerializer::class)
    val payoutMonth: Date,
    val count: Int,
)
