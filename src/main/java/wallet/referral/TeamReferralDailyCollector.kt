/*
 * A suspend function object. When the view model already holds referral data, it requests monthly
 * team referral history for the owner and collects the results with ReferralItemCollector in
 * variant 2.
 */
package wallet.referral

import kotlinx.coroutines.CoroutineScope
import referral.TeamReferralRequest

class TeamReferralDailyCollector(
    private val context: TeamReferralViewModel,
    private val owner: String?,
    private val coroutineScope: List<*>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Returns without a request while no referral data has loaded.
        val data = context.referralLiveData.value ?: return

        // owner!! throws if owner is null.
        context.fetchTeamReferralMonthlyHistoryUseCase.execute(
            TeamReferralRequest(data, owner!!, coroutineScope),
        ).collect(ReferralItemCollector(context, 2))
    }
}
