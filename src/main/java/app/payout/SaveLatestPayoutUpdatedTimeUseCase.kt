/*
 * Passes the time string straight to the repository without checking it; the dispatcher goes to
 * the SuspendUseCase base, and the result type is Unit.
 */
package app.payout

import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import wallet.LatestPayoutTimeRepository

/** Records a payout update time as seen, so the monthly item stops showing as new. */
class SaveLatestPayoutUpdatedTimeUseCase(
    coroutineDispatcher: CoroutineDispatcher,
    private val repository: LatestPayoutTimeRepository,
) : SuspendUseCase<String, Unit>(coroutineDispatcher) {
    override suspend fun doExecute(parameters: String) = repository.saveLatestPayoutUpdatedTime(parameters)
}
