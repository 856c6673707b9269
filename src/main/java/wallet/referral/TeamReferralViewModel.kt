/*
 * Loads team referral history and keeps its data for the referral screens. observeReferrals
 * cancels any running load and starts collecting the history use case in viewModelScope. The
 * collector reports loading and results through the given callbacks and fills referralLiveData.
 * Other collectors read that data and the public use cases.
 */
package wallet.referral

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valbeto.features.wallet.data.remote.referral.TeamReferralData
import history.BreakupType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import referral.ReferralSummaryUseCase
import referral.TeamReferralItemsProducer
import referral.TeamReferralItemsUseCase
import referral.TeamReferralSummaryProducer
import java.util.EnumMap

class TeamReferralViewModel(
    val fetchTeamTotalReferralUseCase: TeamReferralSummaryProducer,
    private val fetchAllTeamReferralHistoryUseCase: ReferralSummaryUseCase,
    val fetchTeamReferralDailyHistoryUseCase: TeamReferralItemsUseCase,
    val fetchTeamReferralMonthlyHistoryUseCase: TeamReferralItemsProducer,
) : BaseReferralViewModel() {

    /**
     * Holds the one running collection so it can be cancelled.
     */
    private var job: Job? = null

    val referralLiveData: MutableLiveData<TeamReferralData?> = MutableLiveData()
    /**
     * EnumMap iterates in BreakupType declaration order and rejects null keys.
     */
    val breakupCache: EnumMap<BreakupType, Any?> = EnumMap(BreakupType::class.java)
    // The rows of the last finished load; the next load shows them while it runs.
    val loadedItems: MutableList<Any> = mutableListOf()

    override fun observeReferrals(
        onSuccess: (Boolean) -> Unit,
        onError: (Boolean) -> Unit,
    ) {
        // Cancelling first means repeated calls restart the load and never leave two collections
        // writing to referralLiveData.
        job?.cancel()
        job = viewModelScope.launch {
            fetchAllTeamReferralHistoryUseCase.execute(Unit)
                .collect(TeamReferralCollector(onSuccess, this@TeamReferralViewModel, onError))
        }
    }

    /**
     * Cancels the collection before the base class clears, which also cancels viewModelScope.
     */
    override fun onCleared() {
        job?.cancel()
        job = null
        super.onCleared()
    }
}
