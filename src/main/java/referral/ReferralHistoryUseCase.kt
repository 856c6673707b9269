/*
 * Use case that asks the repository for referral history by type, month and year, and maps each
 * Result the repository flow emits.
 */
package referral

import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import network.Result
import repository.ReferralRepository

class ReferralHistoryUseCase(
  val referralRepository: ReferralRepository,
  coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<ReferralHistoryRequest, ReferralHistory>(coroutineDispatcher) {
  override fun createFlow(parameters: ReferralHistoryRequest): Flow<Result<ReferralHistory>> {
    // Destructuring follows declaration order, so the first value is the request's
    // referralHistoryType despite the local name.
    val (kycUserReferralStatusType, month, year) = parameters
    return referralRepository.getReferralHistory(kycUserReferralStatusType, month, year)
      .map {
        it.doOnSuccess { Result.success(ReferralHistory(parameters.referralHistoryType, it)) }
      }
  }
}
