/*
 * Carries one payout's breakdown, decoded by kotlinx.serialization, from category payouts through
 * tax, adjustments and reimbursements.
 */
package com.valbeto.features.wallet.data.remote.payout

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent from the input; every other field is required, so a missing
 * one makes decoding fail.
 */
@Serializable
data class PayoutDetailDTO(
    val verifiedVideoNews: VerifiedPayoutDTO,
    val verifiedImageNews: VerifiedPayoutDTO,
    val qrInstalls: VerifiedPayoutDTO?=null,
    val referralInstalls: VerifiedPayoutDTO?=null,
    val bonusQrInstalls: Int? = null,
    val bonus: String,
    val totalEarnings: String,
    val taxPercentage: Int,
    val taxAmount: String,
    val payoutAmount: String,
    val creditAdjustment: String,
    val creditAdjustmentRemark: String? = null,
    val debitAdjustment: String,
    val debitAdjustmentRemark: String? = null,
    val reimbursments: List<ReImbursmentDTO> = emptyList(),
)
