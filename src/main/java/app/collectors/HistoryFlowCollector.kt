/*
 * Routes payout history results into the view model's live values. A success replaces the item
 * list and a failure sets the message.
 */
package app.collectors

import app.callbacks.PayoutHistoryViewModel
import app.payouts.PayoutHistoryModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the payout history into its view model: kind 1 takes each result of the history flow,
 * its payouts into the list, its failure's text into the message.
 */
class HistoryFlowCollector(private val viewModel: PayoutHistoryViewModel, private val kind: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Only kind 1 exists, and any other kind fails when the first value is emitted, not when
        // the collector is built.
        when (kind) {
            // A value that is not a Result fails this cast. A failure without a message falls back
            // to the exception's toString, so the message is never null.
            1 -> (value as Result<List<PayoutHistoryModel>>).fold(
                onSuccess = { viewModel.mutableItems.value = it },
                // A failed sync leaves the payouts shown so far in place.
                onFailure = { viewModel.mutableMessage.value = it.message ?: it.toString() },
            )
            else -> throw IllegalArgumentException("No collector $kind")
        }
    }
}
