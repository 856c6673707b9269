package app.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.base.Event
import app.overrides.StringOverrides
import app.payout.GetPayoutDetailsUseCase
import app.payout.TransactionHistoryUseCase
import com.valbeto.features.wallet.data.model.EmailData
import com.valbeto.libraries.actions.data.features.PayoutDeeplinkData
import feedback.reporter.FeedbackReportTask
import kotlinx.coroutines.launch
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

    init {
        // Fetched once per ViewModel; results reach payoutLiveData through PayoutDetailCollector.
        viewModelScope.launch { 
            fetchPayoutUseCase.getPayoutDetails(deeplinkData.payoutId).collect(
                PayoutDetailCollector(this@PayoutViewModel)
            )
        }
    }
}
