/*
 * Room entity for one row of the payout_info table, describing a payout period with its status,
 * dates, earnings, tax, adjustments and verification details. Money values are held as strings,
 * and several columns are nullable. Room needs type converters to store the Date, nested
 * verified-payout and reimbursement list fields.
 */
package com.valbeto.libraries.appcoredatabase.wallet

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "payout_info")
class PayoutEntity(
    val payoutId: Int,
    val payoutStatus: String,
    val currency: String,
    val startDate: Date,
    val endDate: Date,
    val bonus: String,
    val totalEarnings: String,
    val payoutCount: Int,
    val taxAmount: String,
    val payoutAmount: String,
    val payoutDate: Date,
    val payoutType: String,
    val creditAdjustment: String,
    val reimbursementAmount: String?,
    val debitAdjustment: String,
    val verifiedAmount: String?,
    val payoutRank: Int?,
    val verifiedEarningsPayout: VerifiedPayoutEntity?,
    val verifiedBonusPayout: VerifiedPayoutEntity?,
    val verifiedTaxPayout: VerifiedPayoutEntity?,
    val verifiedReimbursementPayout: VerifiedPayoutEntity?,
    val verified: Boolean,
    val reimbursments: List<ReimbursementEntity>
) {
    /**
     * Starts at 0, which autoGenerate treats as unset, so Room assigns a new row id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
