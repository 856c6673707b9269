/*
 * Holds payout history for its screen. Construction starts collecting the payout use case's flow
 * in viewModelScope, and retryList starts another collection with the same collector kind. Data is
 * exposed as read-only LiveData backed by module-internal mutable holders.
 */
package app.callbacks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.collectors.HistoryFlowCollector
import app.payout.GetPayoutsUseCase
import app.payouts.PayoutHistoryModel

import kotlinx.coroutines.launch

class PayoutHistoryViewModel(private val fetchPayoutHistoryUseCase: GetPayoutsUseCase) : ViewModel() {
    internal val mutableItems: MutableLiveData<List<PayoutHistoryModel>> = MutableLiveData()
    val items: LiveData<List<PayoutHistoryModel>> = mutableItems
    internal val mutableMessage: MutableLiveData<String> = MutableLiveData()
    val message: LiveData<String> = mutableMessage
    init {
        // Collection starts on construction and stops when viewModelScope is cancelled as the view
        // model is cleared.
        viewModelScope.launch {
            val flow = fetchPayoutHistoryUseCase.asFlow(Unit)
            flow.collect(HistoryFlowCollector(this@PayoutHistoryViewModel, 1))
        }
    }

    // The list's retry row collects the history again, from a fresh sync.
    fun retryList() {
        viewModelScope.launch {
            fetchPayoutHistoryUseCase.asFlow(Unit).collect(HistoryFlowCollector(this@PayoutHistoryViewModel, 1))
        }
    }
}
