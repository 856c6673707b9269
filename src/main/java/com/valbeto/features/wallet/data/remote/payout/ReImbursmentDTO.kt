package com.valbeto.features.wallet.data.remote.payout

import kotlinx.serialization.Serializable

/** One reimbursement line of a payout, by its type. */
@Serializable
data class ReImbursmentDTO(
    val type: String,
    val amount: String,
)
