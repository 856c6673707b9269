/*
 * Builds the list rows for one requested month of team referrals and emits them as a flow. It
 * first re-emits the previous rows wrapped in SuccessAndLoadingResult, or emits KycLoading and
 * waits the request's delay when there are none. It then groups referrals by formatted month,
 * picks the requested month, regroups it by formatted day and emits a SuccessResult with a
 * TeamListHeader and one DailyTeamSummary per day. The same formatter builds the day keys and
 * parses them back, so both steps must use the same pattern.
 */
package referral

import app.dateformat.DateFormatManager
import app.dateformat.DateFormatPattern
import app.usecase.SuspendUseCase
import logging.DebugFlags
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import network.KycLoading
import network.SuccessAndLoadingResult
import network.SuccessResult
import diagnostics.Logger
import teamsummary.DailyTeamSummary
import teamsummary.SummaryType
import teamsummary.TeamListHeader

class TeamReferralItemsProducer(
    coroutineDispatcher: CoroutineDispatcher,
    val localeDisplayDateFormatter: DateFormatManager,
) : SuspendUseCase<TeamReferralRequest, Any>(coroutineDispatcher) {

    override fun createFlow(parameter: TeamReferralRequest): Flow<Any> {
        return flow {
            // Cached rows appear at once and skip the pause; only an uncached load waits.
            if (parameter.lastReferralItems != null) {
                emit(SuccessAndLoadingResult(parameter.lastReferralItems))
            } else {
                emit(KycLoading)
                delay(parameter.delay)
            }
            val result = arrayListOf<Any?>()
            result.add(TeamListHeader)
            parameter.data.referrals.groupBy {
                localeDisplayDateFormatter.formatDate(
                    it.date,
                    DateFormatPattern.FORMAT_MMMM_YYYY,
                )
            }.also {
                // dump the month groups only when logging is enabled
                if (DebugFlags.flags.size > 0) {
                    it.toString()
                    Logger.log(2)
                }
            }[parameter.month]?.groupBy {
                // The month lookup matches exact FORMAT_MMMM_YYYY text. If the month has no
                // referrals, the lookup is null, no days are added and the result holds only the
                // header.
                localeDisplayDateFormatter.formatDate(
                    it.date,
                    DateFormatPattern.FORMAT_DD_MMMM_YYYY,
                )
            }?.forEach {
                // groupBy keeps first-seen order, so the day rows follow the order of the input
                // referrals. A day key that fails to parse gives null and that day is left out.
                val date =
                    localeDisplayDateFormatter.parseDate(
                        it.key,
                        DateFormatPattern.FORMAT_DD_MMMM_YYYY,
                    )
                if (date != null) {
                    result.add(
                        DailyTeamSummary(
                            count = it.value
                                .sumOf {
                                    // For example, three referrals on one day with counts 2, 0 and
                                    // 5 give one summary with count 7.
                                    it.refferedCount
                                },
                            date = date,
                        ).apply {
                            format(localeDisplayDateFormatter)
                            type = SummaryType.TEAM
                        },
                    )
                }
            }
            emit(SuccessResult(result))
        }
    }
}
