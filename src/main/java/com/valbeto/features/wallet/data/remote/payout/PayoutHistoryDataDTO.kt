package com.valbeto.features.wallet.data.remote.payout

import java.util.Date
import kotlinx.serialization.Serializable
import serializers.DateSerializer

/** The payouts of the user, newest first, as the payout history call returns them. */
@Serializable
data class PayoutHistoryDataDTO(
    val payoutHistory: List<PayoutHistoryItemDTO> = emptyList(),
)

/** One past payout; the fields of PayoutHistoryEntity. */
@Serializable
data class PayoutHistoryItemDTO(
    val payoutId: Int,
    @Serializable(with = DateSerializer::class) val endDate: Date,
    val payoutStatus: String,
    val payoutAmount: String,
    val payoutType: String,
    val currency: String,
    @Serializable(with = DateSerializer::class) val payoutMonth: Date? = null,
)
