/*
 * Holds one month's referral count and, once format has run, the month as month-year text; month
 * and year are worked out from date on each read.
 */
package referral.history.model

import app.dateformat.DateFormatManager
import app.dateformat.DateFormatPattern
import java.util.Date

/** Referrals counted in one month; displayDate (the month) is filled by format. */
data class MonthlyTeamSummary(
    val count: Int,
    val date: Date,
) {
    /**
     * Outside the constructor, so equals and copy ignore it; null until format runs.
     */
    var displayDate: String? = null

    // The summary's month (1 to 12) and year, for the link to that month's days.
    val month: Int get() = java.util.Calendar.getInstance().apply { time = date }.get(java.util.Calendar.MONTH) + 1
    /**
     * Both month above and year read date through a fresh Calendar in the default time zone;
     * Calendar.MONTH counts from 0, so month adds 1 (March: 2 + 1 = 3).
     */
    val year: Int get() = java.util.Calendar.getInstance().apply { time = date }.get(java.util.Calendar.YEAR)

    suspend fun format(formatter: DateFormatManager) {
        displayDate = formatter.formatDate(date, DateFormatPattern.FORMAT_MMMM_YYYY)
    }
}
