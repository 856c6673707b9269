/*
 * Converts wallet database entities into payout models. The history mapper copies fields one to
 * one in list order. The suspend payout mapper also formats three dates through DateFormatManager
 * and pairs several model fields with entity fields of other names.
 */
package app.wallet.mapping

import app.dateformat.DateFormatManager
import app.dateformat.DateFormatPattern
import app.payouts.PayoutHistoryModel
import app.payouts.PayoutModel
import app.payouts.ReImbursmentModel
import app.payouts.VerifiedPayoutModel
import app.util.JsonFactory
import com.valbeto.libraries.appcoredatabase.wallet.PayoutEntity
import com.valbeto.libraries.appcoredatabase.wallet.PayoutHistoryEntity

/**
 * Parser set to ignore keys the target type lacks and to accept lenient input.
 */
val json = JsonFactory.create { ignoreUnknownKeys = true; isLenient = true }

/**
 * Returns a new ArrayList in the same order as the input. An empty list gives an empty result.
 */
fun List<PayoutHistoryEntity>.toHistoryList() = ArrayList<PayoutHistoryModel>().apply {
  this@toHistoryList.forEach {
    add((PayoutHistoryModel(payoutId = it.payoutId, payoutStatus = it.payoutStatus, payoutAmount = it.payoutAmount, payoutType = it.payoutType, currency = it.currency, endDate = it.endDate, payoutMonth = it.payoutMonth)))
  }
}

/**
 * endDate and startDate use FORMAT_DD_MMMM_YYYY, while payoutDate further down uses
 * FORMAT_DD_MM_YYYY.
 */
suspend fun PayoutEntity.toPayout(dateFormatManager: DateFormatManager): PayoutModel = PayoutModel(payoutId = payoutId, payoutAmount = payoutAmount, endDate = dateFormatManager.formatDate(endDate, DateFormatPattern.FORMAT_DD_MMMM_YYYY), startDate = dateFormatManager.formatDate(startDate, DateFormatPattern.FORMAT_DD_MMMM_YYYY), bonus = bonus, verifiedVideoNews = this.verifiedEarningsPayout!!.let {
    // Both verified blocks must be present in the entity; a missing one throws.
    VerifiedPayoutModel(count = it.count, amount = it.amount)
  }, verifiedImageNews = verifiedBonusPayout!!.let {
    VerifiedPayoutModel(count = it.count, amount = it.amount)
  }, payoutStatus = payoutStatus, currency = currency, taxAmount = this.taxAmount, taxPercentage = payoutCount, payoutType = payoutType, totalEarnings = this.totalEarnings, payoutDate = dateFormatManager.formatDate(payoutDate, DateFormatPattern.FORMAT_DD_MM_YYYY), creditAdjustment = creditAdjustment, creditAdjustmentRemark = reimbursementAmount, debitAdjustment = debitAdjustment, debitAdjustmentRemark = verifiedAmount, bonusQrInstalls = payoutRank, showTaxNotificationText = verified, qrInstalls = this.verifiedTaxPayout?.let {
    VerifiedPayoutModel(count = it.count, amount = it.amount)
  }, referralInstalls = this.verifiedReimbursementPayout?.let {
    VerifiedPayoutModel(count = it.count, amount = it.amount)
  }, reimbursment = reimbursments.map {
      ReImbursmentModel(type = it.type, amount = it.amount)
  })
