package app.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.base.Event
import app.overrides.StringOverrides
import app.payout.GetPayoutDetailsUseCase
import app.payout.TransactionHistoryUseCase
import app.payouts.PayoutModel
import com.valbeto.features.wallet.ui.payout.PayoutEvent
import com.valbeto.features.wallet.ui.payout.PayoutState
import com.valbeto.features.wallet.ui.payout.State
import com.valbeto.features.wallet.data.model.EmailData
import com.valbeto.libraries.actions.data.features.PayoutDeeplinkData
import feedback.reporter.FeedbackReportTask
import kotlinx.coroutines.launch
import network.ExceptionResult
import network.KycLoading
import network.ViewState

class PayoutViewModel(
    fetchPagingTransactionHistoryUseCase: TransactionHistoryUseCase,
    fetchPayoutUseCase: GetPayoutDetailsUseCase,
    val deeplinkData: PayoutDeeplinkData,
    val sessionManager: StringOverrides,
    fetchFeedbackCommonUseCase: FeedbackReportTask,
) : ViewModel() {

    val fetchPayoutUseCase: GetPayoutDetailsUseCase = fetchPayoutUseCase
    val feedbackUseCase: FeedbackReportTask = fetchFeedbackCommonUseCase
    val emailLiveData: MutableLiveData<Event<EmailData>> = MutableLiveData<Event<EmailData>>()
    /**
     * cachedIn keeps loaded pages for new collectors until viewModelScope is cancelled.
     */
    val transactionPagingData = fetchPagingTransactionHistoryUseCase
        .getTransactionPagingFlow(deeplinkData.payoutId)
        .cachedIn(viewModelScope)
    /**
     * Must stay above init: the launched collector can emit before init returns and would
     * otherwise meet an uninitialised property.
     */
    val payoutLiveData: MutableLiveData<ViewState<*>> = MutableLiveData<ViewState<*>>()

    /** Whether the screen's "View details" was asked for: the detailed breakdown instead of the compact one. */
    private var ctaClicked = false

    /** The screen's breakdown: loading, the payout, or its failure. */
    val verifiedPayoutData: LiveData<State<PayoutModel>> = payoutLiveData.map {
        when (it) {
            KycLoading -> State.Loading
            is ExceptionResult -> State.Failed(it.exception)
            else -> State.Success(it.getOrNull() as PayoutModel)
        }
    }

    /** The summary's button and which breakdown shows, after each load. */
    val screenState: LiveData<PayoutState> = payoutLiveData.map {
        when (it) {
            KycLoading -> PayoutState.Loading
            is ExceptionResult -> PayoutState.Failure(ctaClicked)
            else -> PayoutState.Success(ctaClicked)
        }
    }

    /** A share asked for; the screen takes its screenshot. */
    val shareScreenshot: MutableLiveData<Event<Unit>> = MutableLiveData<Event<Unit>>()

    init {
        loadPayout()
    }

    /** Fetches the payout; results reach payoutLiveData through PayoutDetailCollector. */
    fun loadPayout() {
        viewModelScope.launch { 
            fetchPayoutUseCase.getPayoutDetails(deeplinkData.payoutId).collect(
                PayoutDetailCollector(this@PayoutViewModel)
            )
        }
    }

    fun onEvent(event: PayoutEvent) {
        when (event) {
            PayoutEvent.ShareScreenshot -> shareScreenshot.value = Event(Unit)
            // "View details": the payout again, fresh from the server, shown in full.
            PayoutEvent.OnCheckWallet -> {
                ctaClicked = true
                loadPayout()
            }
        }
    }
}
