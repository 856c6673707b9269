/*
 * Builds the team summary list as a flow, with the same cached-rows-or-loading start as the items
 * producer. It then emits one SuccessResult holding, in order, a TeamHeaderItem, a TeamTextItem
 * with the history length as text, and one MonthlyTeamSummary per month found in the referrals.
 * Months are keyed by formatted month text, which is parsed back into a date for each summary.
 */
package referral

import app.dateformat.DateFormatManager
import app.dateformat.DateFormatPattern
import app.usecase.SuspendUseCase
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import network.KycLoading
import network.SuccessAndLoadingResult
import network.SuccessResult
import teamsummary.MonthlyTeamSummary
import teamsummary.SummaryType
import teamsummary.TeamHeaderItem
import teamsummary.TeamTextItem

class TeamReferralSummaryProducer(
    coroutineDispatcher: CoroutineDispatcher,
    val localeDisplayDateFormatter: DateFormatManager,
) : SuspendUseCase<RequestParams, Any>(coroutineDispatcher) {

    override fun createFlow(parameters: RequestParams): Flow<Any> {
        return flow {
            val data = parameters.data
            // Cached rows are emitted with no delay; the pause only applies when nothing is
            // cached.
            if (parameters.lastReferralItems != null) {
                emit(SuccessAndLoadingResult(parameters.lastReferralItems))
            } else {
                emit(KycLoading)
                delay(parameters.delay)
            }
            val result = arrayListOf<Any?>()
            // The header counts all the team's referrals and those of the current month.
            val thisMonth = localeDisplayDateFormatter.formatDate(Date(), DateFormatPattern.FORMAT_MMMM_YYYY)
            // The total comes straight from totalReferralCount and is not recomputed from the
            // referral list.
            result.add(
                TeamHeaderItem(
                    data.totalReferralCount,
                    data.referrals.filter {
                        localeDisplayDateFormatter.formatDate(it.date, DateFormatPattern.FORMAT_MMMM_YYYY) == thisMonth
                    }.sumOf { it.refferedCount },
                    SummaryType.TEAM,
                ),
            )
            result.add(TeamTextItem(data.referralHistoryInMonths.toString()))
            // Monthly rows keep the first-seen order of the referrals and are not sorted by date.
            data.referrals
                .groupBy {
                    localeDisplayDateFormatter.formatDate(
                        it.date,
                        DateFormatPattern.FORMAT_MMMM_YYYY,
                    )
                }
                .forEach {
                    // A month key that fails to parse gives null, and that month is left out of
                    // the result.
                    val date = localeDisplayDateFormatter.parseDate(
                        it.key,
                        DateFormatPattern.FORMAT_MMMM_YYYY,
                    )
                    if (date != null) {
                        // For example, two referrals in one month with counts 1 and 4 give one
                        // summary with count 5.
                        result.add(
                            MonthlyTeamSummary(
                                count = it.value
                                    .sumOf { item ->
                                        item.refferedCount
                                    },
                                date = date,
                            ).apply {
                                format(localeDisplayDateFormatter)
                            },
                        )
                    }
                }
            emit(SuccessResult(result))
        }
    }
}
