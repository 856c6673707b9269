package com.valbeto.features.wallet.data.remote.payout

import com.valbeto.libraries.core.network.StatusMessage
import java.util.Date
import kotlinx.serialization.Serializable
import serializers.DateSerializer

/** Envelope of the payout detail call. */
@Serializable
data class PayoutApiDTO(
    val status: String,
    val message: StatusMessage,
    val data: PayoutDataDTO,
)

/** One payout: its period, status and type, with the breakdown in payoutDetail. */
@Serializable
data class PayoutDataDTO(
    val payoutId: Int,
    val payoutStatus: String,
    val currency: String,
    @Serializable(with = DateSerializer::class) val startDate: Date,
    @Serializable(with = DateSerializer::class) val endDate: Date,
    @Serializable(with = DateSerializer::class) val payoutDate: Date? = null,
    val payoutType: String,
    val payoutDetail: PayoutDetailDTO,
)
