package wallet.referral

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.reporter.Logger2
import com.valbeto.libraries.actions.data.features.ReferralHistoryDeeplinkData
import enums.ReferralHistoryType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import network.ReferralUiState
import referral.ReferralHistoryRequest
import referral.ReferralHistoryUseCase

class ReferralHistoryViewModel constructor(
    val deeplinkData: ReferralHistoryDeeplinkData,
    private val fetchReferralHistoryUseCase: ReferralHistoryUseCase
) : ViewModel() {
    /**
     * Starts at ResultIdle so observers receive a state before the first result arrives.
     */
    val historyState = MutableLiveData<ReferralUiState>(ReferralUiState.ResultIdle)
    val historyResult = MutableLiveData<ReferralUiState>()
    val historyError = MutableLiveData<ReferralUiState>()
    val loadingState = MutableLiveData<Boolean>()

    init {
        // The fetch runs once on construction; callers may invoke it again to refresh.
        fetchReferralHistory()
    }

    fun fetchReferralHistory() {
        Logger2.d { "referral_history: fetching" }

        val onLoading: (Boolean) -> Unit = {
            Logger2.d { "referral_history: loading state:$it" }
            loadingState.value = it
        }

        val onSuccess: (ReferralUiState) -> Unit = {
            Logger2.d { "referral_history: got success $it" }
            historyState.value = it
        }

        // Tied to viewModelScope, so collection stops when the ViewModel is cleared.
        viewModelScope.launch {
            // valueOf throws IllegalArgumentException when the deeplink type matches no
            // ReferralHistoryType name exactly.
            fetchReferralHistoryUseCase(
                ReferralHistoryRequest(
                    referralHistoryType = ReferralHistoryType.valueOf(deeplinkData.referralHistoryType),
                    month = deeplinkData.month,
                    year = deeplinkData.year
                )
            ).collectLatest { result ->
                historyResult.value = result
                onLoading(false)
                onSuccess(result)
            }
        }

    }

}
