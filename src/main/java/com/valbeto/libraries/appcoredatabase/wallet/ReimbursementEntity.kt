/*
 * Serializable reimbursement line with a type and amount, nested inside PayoutEntity.
 */
package com.valbeto.libraries.appcoredatabase.wallet

import kotlinx.serialization.Serializable

@Serializable
data class ReimbursementEntity(
    val type: String, val amount: String
)
