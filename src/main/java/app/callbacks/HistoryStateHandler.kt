/*
 * Acts as one of three payout history callbacks chosen by type. Type 0 submits a collected list to
 * the fragment's adapter. Type 1 wraps a Throwable in a NetworkException whose message comes from
 * the fragment's string resources. Any other type turns a ReferralUiState into the paging helper's
 * state.
 */
package app.callbacks

import logging.Logger2

import logging.DebugFlags

import app.payouts.PayoutHistoryModel

import com.valbeto.features.wallet.ui.payout.history.PayoutHistoryFragment

import java.util.Objects

import network.NetworkException
import network.ReferralUiState

import uistate.UiStates

internal class HistoryStateHandler(private val fragment: PayoutHistoryFragment, private val type: Int) : Function1<Any?, Any> {
    override fun invoke(arg: Any?): Any {
        return when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                fragment.historyAdapter.submitList(arg as List<PayoutHistoryModel>)
                Unit
            }
            1 -> {
                (arg as Throwable)
                NetworkException(fragment.getString(2131951936), arg)
            }
            else -> {
                (arg as ReferralUiState)
                if (DebugFlags.loggers.isNotEmpty()) {
                    Objects.toString(arg)
                    Logger2.log(2)
                }
                val managerWithMetaJourneyPaging = fragment.pagingHelper
                // A null pagingHelper skips the update; mapError is given a type-1 handler, the
                // branch that builds NetworkException.
                managerWithMetaJourneyPaging?.state = UiStates.mapError(arg, HistoryStateHandler(fragment, 1))
                Unit
            }
        }
    }
}
