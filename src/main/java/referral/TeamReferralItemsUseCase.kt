package referral

import app.dateformat.DateFormatManager
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flow
import network.Result

/**
 * Use case whose flow builds team referral list items by running collectTeamReferralItems and
 * passing itself, so the collector can use its date formatter.
 */
class TeamReferralItemsUseCase(
  coroutineDispatcher: CoroutineDispatcher,
  val localeDisplayDateFormatter: DateFormatManager,
) : SuspendUseCase<TeamReferralRequestParams, List<RecyclerViewItem>>(coroutineDispatcher) {
  /**
   * The flow is cold, so each collection runs the collector again.
   */
  override fun createFlow(parameters: TeamReferralRequestParams) = flow<Result<List<RecyclerViewItem>>> {
    this.collectTeamReferralItems(parameters, this@TeamReferralItemsUseCase)
  }
}
