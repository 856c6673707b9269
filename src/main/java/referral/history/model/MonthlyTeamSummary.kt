package referral.history.model

import app.dateformat.DateFormatManager
import app.dateformat.DateFormatPattern
import java.util.Date

/** Referrals counted in one month; displayDate (the month) is filled by format. */
data class MonthlyTeamSummary(
    val count: Int,
    val date: Date,
) {
    var displayDate: String? = null

    suspend fun format(formatter: DateFormatManager) {
        displayDate = formatter.formatDate(date, DateFormatPattern.FORMAT_MMMM_YYYY)
    }
}
