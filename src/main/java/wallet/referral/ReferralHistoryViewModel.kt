/*
 * Loads the referral history that the deeplink data describes and publishes it as LiveData for the
 * screen. Construction starts the first load, and refresh and retryList each start another in a
 * new coroutine. Every result the use case emits is kept raw in historyResult and historyState. It
 * then clears the loading flag, and show turns it into rows, an empty flag or an error message.
 */
package wallet.referral

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.reporter.Logger2
import com.valbeto.libraries.actions.data.features.ReferralHistoryDeeplinkData
import enums.ReferralHistoryType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import model.DailyHeaderItem
import network.ExceptionResult
import network.ReferralUiState
import network.ResultIdle
import network.SuccessResult
import periods.PeriodType
import referral.ReferralHistory
import referral.ReferralHistoryRequest
import referral.ReferralHistoryUseCase

class ReferralHistoryViewModel constructor(
    val deeplinkData: ReferralHistoryDeeplinkData,
    private val fetchReferralHistoryUseCase: ReferralHistoryUseCase
) : ViewModel() {
    /**
     * Holds ResultIdle until the use case emits its first result.
     */
    val historyState = MutableLiveData<ReferralUiState>(ResultIdle)
    val historyResult = MutableLiveData<ReferralUiState>()
    val historyError = MutableLiveData<ReferralUiState>()
    val loadingState = MutableLiveData<Boolean>()

    // What the screen shows: its rows, the pull-to-refresh spinner (loadingState), a failure's
    // message and whether there is nothing to list.
    val referralPayload = MutableLiveData<List<Any>>()
    /**
     * The same object as loadingState, exposed read-only, so it changes with every loadingState
     * write.
     */
    val viewState: LiveData<Boolean> = loadingState
    val message = MutableLiveData<String>()
    val emptyState = MutableLiveData<Boolean>()

    init {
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
            show(it)
        }

        // Earlier loads are not cancelled, so refreshing mid-load leaves two collections writing
        // the same LiveData; viewModelScope runs on the main dispatcher, as setting .value
        // requires.
        viewModelScope.launch {
            // ReferralHistoryType.valueOf throws IllegalArgumentException inside the coroutine if
            // the deeplink type names no constant; collectLatest would cancel a slower block, but
            // this one never suspends.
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

    // Pull to refresh and the list's retry row both load the history again.
    fun refresh() = fetchReferralHistory()

    fun retryList() = fetchReferralHistory()

    /**
     * A loaded history becomes the rows (the days of a DAILY history under their header row, the
     * months of a MONTHLY one); a failure becomes its message.
     */
    private fun show(result: ReferralUiState) {
        when (result) {
            is SuccessResult<*> -> {
                // The cast throws ClassCastException unless data is a ReferralHistory.
                val loaded = result.data as ReferralHistory
                val rows = loaded.history.teamList
                // A DAILY history with 3 rows yields 4 items with the header first, while an empty
                // one yields an empty list; emptyState counts rows, never the header.
                referralPayload.value = if (loaded.referralHistoryType == PeriodType.DAILY && rows.isNotEmpty()) {
                    listOf(DailyHeaderItem) + rows
                } else {
                    rows
                }
                emptyState.value = rows.isEmpty()
            }
            is ExceptionResult -> message.value = result.exception.message
            else -> {}
        }
    }
}
