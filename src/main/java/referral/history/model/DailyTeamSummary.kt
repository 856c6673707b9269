/*
 * Holds one day's referral count and, once the suspend format call has run, its date as
 * day-month-year text.
 */
package referral.history.model

import app.dateformat.DateFormatManager
import app.dateformat.DateFormatPattern
import java.util.Date

/** Referrals counted on one day; displayDate is filled by format. */
data class DailyTeamSummary(
    val count: Int,
    val date: Date,
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; it stays null until format
     * runs.
     */
    var displayDate: String? = null

    // Whose referrals the day counts; a team's days open that day's referrals.
    var type: referral.model.SummaryType = referral.model.SummaryType.REFERRAL

    suspend fun format(formatter: DateFormatManager) {
        displayDate = formatter.formatDate(date, DateFormatPattern.FORMAT_DD_MMMM_YYYY)
    }
}
