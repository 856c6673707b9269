/*
 * Count and amount pair used by PayoutEntity's four verified payout fields.
 */
package com.valbeto.libraries.appcoredatabase.wallet

import androidx.room.Entity

@Entity
data class VerifiedPayoutEntity(
    val count: Int, val amount: String
)
