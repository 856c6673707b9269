/*
 * Implements FlowCollector so the payout flow can be collected straight into the view model's
 * LiveData. emit passes each value on as it is and never suspends.
 */
package app.fragment

import kotlinx.coroutines.flow.FlowCollector
import network.ViewState

/**
 * The payout's states into its view model (branch 0 of the shared PayoutEventCollector): every
 * ViewState is posted unchanged; postValue may be called off the main thread, and only the last
 * value posted before the main thread runs is delivered.
 */
class PayoutDetailCollector(private val viewModel: PayoutViewModel) : FlowCollector<ViewState<*>> {
    override suspend fun emit(value: ViewState<*>) {
        viewModel.payoutLiveData.postValue(value)
    }
}
