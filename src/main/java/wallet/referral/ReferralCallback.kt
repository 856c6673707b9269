/*
 * Screen-side contract of the referral lists: one method per summary kind, each given the tapped
 * row's item.
 */
package wallet.referral

import referral.history.model.DailyTeamSummary
import referral.history.model.MonthlyTeamSummary

/** What the referral lists tell their screen: a daily or a monthly summary row was tapped. */
interface ReferralCallback {
    fun onDailyClick(item: DailyTeamSummary)

    fun onMonthlyClick(item: MonthlyTeamSummary)
}
