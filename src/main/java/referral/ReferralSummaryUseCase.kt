/*
 * Use case with no input that returns the repository's referral summary flow unchanged; the
 * dispatcher goes to SuspendUseCase.
 */
package referral

import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import network.Result
import repository.ReferralRepository

class ReferralSummaryUseCase(
  val referralRepository: ReferralRepository,
  coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<Unit, ReferralSummary>(coroutineDispatcher) {
  override fun createFlow(parameters: Unit): Flow<Result<ReferralSummary>> {
    return referralRepository.fetchReferralsSummary()
  }
}
