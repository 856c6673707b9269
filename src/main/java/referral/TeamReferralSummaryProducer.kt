package referral

import app.dateformat.DateFormatManager
import app.dateformat.DateFormatPattern
import app.usecase.SuspendUseCase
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

/**
 * Builds the team summary: a header, the display value text, then one total per month.
 */
class TeamReferralSummaryProducer(
    coroutineDispatcher: CoroutineDispatcher,
    val localeDisplayDateFormatter: DateFormatManager,
) : SuspendUseCase<RequestParams, Any>(coroutineDispatcher) {

    override fun createFlow(parameters: RequestParams): Flow<Any> {
        return flow {
            val data = parameters.data
            // Cached items are shown at once; otherwise a loading state is emitted and the flow
            // waits before building.
            if (parameters.lastReferralItems != null) {
                emit(SuccessAndLoadingResult(parameters.lastReferralItems))
            } else {
                emit(KycLoading)
                delay(parameters.delay)
            }
            val result = arrayListOf<Any?>()
            result.add(
                TeamHeaderItem(
                    data.headerTitle,
                    data.headerImage,
                ).apply {
                    summaryType = SummaryType.TEAM
                },
            )
            result.add(TeamTextItem(data.displayValue.toString()))
            // Months keep the order in which each month first appears in the items, because
            // groupBy preserves insertion order.
            data.items
                .groupBy {
                    localeDisplayDateFormatter.formatDate(
                        it.date,
                        DateFormatPattern.FORMAT_MMMM_YYYY,
                    )
                }
                .forEach {
                    // The month key is parsed back with the pattern used to group it; months whose
                    // text fails to parse are left out.
                    val date = localeDisplayDateFormatter.parseDate(
                        it.key,
                        DateFormatPattern.FORMAT_MMMM_YYYY,
                    )
                    if (date != null) {
                        result.add(
                            MonthlyTeamSummary(
                                totalSum = it.value
                                    .sumBy { item ->
                                        item.amount
                                    },
                                sessionDate = date,
                            ).apply {
                                formatDisplayDate(localeDisplayDateFormatter)
                            },
                        )
                    }
                }
            emit(SuccessResult(result))
        }
    }
}
