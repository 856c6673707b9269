/*
 * Emits team referral list states into a flow in two steps: an interim state, then a success list
 * that starts with a header and holds the referrals for one date.
 */
package referral

import app.dateformat.DateFormatPattern
import items.ReferralHeaderItem
import items.TeamReferralListItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import network.KycLoading
import network.Result
import network.SuccessAndLoadingResult
import network.SuccessResult

suspend fun FlowCollector<Result<List<RecyclerViewItem>>>.collectTeamReferralItems(
  params: TeamReferralRequestParams,
  useCase: TeamReferralItemsUseCase,
) {
  // show the previous items if there are any, else emit a loading and wait before the new items
  with(params) {
    // When earlier items exist, they show at once with no pause; otherwise the pause is
    // params.delay milliseconds, 300 by default.
    if (lastReferralItems != null) {
      emit(SuccessAndLoadingResult(lastReferralItems))
    } else {
      emit(KycLoading)
      delay(params.delay)
    }

    val result = mutableListOf<RecyclerViewItem>().apply {
      add(ReferralHeaderItem)
      data.referrals
        .groupBy {
          val dateFormatPattern = useCase.localeDisplayDateFormatter
          dateFormatPattern.formatDate(it.date, DateFormatPattern.FORMAT_DD_MMMM_YYYY)
        }[date]?.forEach { referralItem ->
          add(TeamReferralListItem(
            name = referralItem.name,
            count = referralItem.refferedCount,
            subtitle = referralItem.phone,
          ))
        }
    }
    emit(SuccessResult(result))
  }
}
