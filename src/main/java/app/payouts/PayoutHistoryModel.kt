/*
 * Payout history row whose month label is filled in later by formatPayoutMonth, using the payout
 * month or, when that is null, the end date.
 */
package app.payouts

import app.dateformat.DateFormatManager
import app.dateformat.DateFormatPattern
import java.util.Date

data class PayoutHistoryModel(
    val payoutId: Int,
    val endDate: Date,
    val payoutStatus: String,
    val payoutAmount: String,
    val payoutType: String,
    val currency: String,
    val payoutMonth: Date?
) {
    /**
     * Declared in the body, so it stays null until formatPayoutMonth runs and is left out of
     * equals, hashCode and copy.
     */
    var formattedPayoutMonth: String? = null

    suspend fun formatPayoutMonth(format: DateFormatManager) {
        val payoutDateToDisplay = payoutMonth ?: endDate
        formattedPayoutMonth = format.formatDate(
            payoutDateToDisplay, DateFormatPattern.FORMAT_MMMM_YYYY
        )
    }
}
