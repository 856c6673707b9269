package com.valbeto.features.wallet.data.remote.payout

import kotlinx.serialization.Serializable

/** A verified group of a payout (videos, images, installs): how many and the amount paid for them. */
@Serializable
data class VerifiedPayoutDTO(
    val count: Int,
    val amount: String,
)
