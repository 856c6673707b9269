/*
 * Full breakdown of one payout: dates, earnings, tax and adjustment amounts held as strings,
 * verified video and image counts, optional install figures and a list of reimbursements.
 */
package app.payouts

/**
 * As a data class, equality compares every field, including the nested VerifiedPayoutModel values
 * and the reimbursement list.
 */
data class PayoutModel(
    val payoutId: Int,
    val payoutStatus: String,
    val currency: String,
    val startDate: String,
    val endDate: String,
    val bonus: String,
    val totalEarnings: String,
    val taxPercentage: Int,
    val taxAmount: String,
    val payoutAmount: String,
    val payoutDate: String,
    val payoutType: String,
    val verifiedVideoNews: VerifiedPayoutModel,
    val verifiedImageNews: VerifiedPayoutModel,
    val creditAdjustment: String,
    val creditAdjustmentRemark: String?,
    val debitAdjustment: String,
    val debitAdjustmentRemark: String?,
    val qrInstalls: VerifiedPayoutModel?,
    val referralInstalls: VerifiedPayoutModel?,
    val bonusQrInstalls: Int?,
    val showTaxNotificationText: Boolean,
    val reimbursment: List<ReImbursmentModel>
)
