/*
 * Room entity for one row of the payout_history table, a short summary of a past payout.
 */
package com.valbeto.libraries.appcoredatabase.wallet

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "payout_history")
data class PayoutHistoryEntity(
    val payoutId: Int,
    val endDate: Date,
    val payoutStatus: String,
    val payoutAmount: String,
    val payoutType: String,
    val currency: String,
    val payoutMonth: Date?
) {
    /**
     * Lives outside the constructor, so the data class leaves it out of equals, hashCode and copy.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
