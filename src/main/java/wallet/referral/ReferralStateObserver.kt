/*
 * Function object behind each LiveData observer of BaseReferralFragment, with kind selecting the
 * branch. Kind 0 sends items to the adapter, 2 maps the UI state into the shared NetworkStateItem,
 * 3 drives the refresh spinner, 4 swaps the empty view and the list, and any other kind opens a
 * deeplink carried in an Event. Kind 1 is only the error mapper used by kind 2. The fragment
 * builds a fresh instance for each emission, and the object holds no state besides the fragment
 * and the kind.
 */
package wallet.referral

import android.view.View
import app.base.Event
import debug.DebugFlags
import deeplink.DeeplinkIntent
import logging.Logger2
import model.TeamListItem
import navigation.handleDeeplink
import network.ErrorResult
import network.NetworkException
import network.ReferralUiState
import network.ResultIdle
import network.ResultLoading
import ui.state.mapError as map

internal class ReferralStateObserver(
    private val fragment: BaseReferralFragment,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                val items = value as List<TeamListItem>?
                if (DebugFlags.loggers.isNotEmpty()) {
                    fragment.hashCode()
                    items.toString()
                    Logger2.log(2)
                }
                // The list, possibly null, is passed straight to the adapter, and this branch
                // returns submitList's result.
                fragment.transactionAdapter.submitList(items)
            }

            1 -> {
                // Kind 1 returns the exception instead of throwing it, so map can put it into the
                // mapped state as the error.
                NetworkException(
                    fragment.getString(R.string.loading_failed_generic),
                    value as Throwable,
                )
            }

            2 -> {
                val state = value as ReferralUiState?
                if (DebugFlags.loggers.isNotEmpty()) {
                    fragment.hashCode()
                    state.toString()
                    Logger2.log(2)
                }
                // With a safe-call assignment, the right side is evaluated only when
                // statusCallback is non-null, so a null state throws only while statusCallback
                // exists.
                fragment.statusCallback?.state =
                    state!!.map(ReferralStateObserver(fragment, 1))
                Unit
            }

            3 -> {
                val state = value as ReferralUiState?
                if (DebugFlags.loggers.isNotEmpty()) {
                    fragment.hashCode()
                    state.toString()
                    Logger2.log(2)
                }
                // Error and idle both stop the refresh spinner and loading starts it; any other
                // state leaves it unchanged.
                when (state) {
                    is ErrorResult,
                    is ResultIdle,
                    -> fragment.binding!!.swipeRefreshLayout.isRefreshing = false

                    is ResultLoading -> fragment.binding!!.swipeRefreshLayout.isRefreshing = true

                    else -> {}
                }
                Unit
            }

            4 -> {
                val isEmpty = value as Boolean
                // An empty list shows the empty view and hides the refresh layout, and the reverse
                // otherwise. A null emptyView leaves only the refresh layout changing.
                fragment.emptyView?.visibility = if (isEmpty) View.VISIBLE else View.GONE
                fragment.binding!!.swipeRefreshLayout.visibility = if (isEmpty) View.GONE else View.VISIBLE
                Unit
            }

            else -> {
                // A null result from consume is skipped. Any other result is cast to
                // DeeplinkIntent, so an Event carrying another type throws ClassCastException.
                val deeplinkIntent =
                    (value as Event<*>).consume() as DeeplinkIntent?
                deeplinkIntent?.let {
                    // requireContext throws if the fragment is no longer attached when the event
                    // arrives.
                    it.handleDeeplink(fragment.requireContext())
                }
                Unit
            }
        }
}
