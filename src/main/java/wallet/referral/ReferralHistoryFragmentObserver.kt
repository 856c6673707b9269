/*
 * Function object that applies referral view-model values to a ReferralHistoryFragment, with kind
 * selecting the branch. Kind 0 submits items, 2 pushes the mapped state to pagingHelper, 3 drives
 * the refresh spinner, and any other kind toggles the empty view. Kind 1 returns a
 * NetworkException that wraps the received Throwable with the generic loading-failed message, and
 * kind 2 passes it to map to convert error results.
 */
package wallet.referral

import android.view.View
import com.valbeto.features.wallet.ui.referral.ReferralHistoryFragment
import model.TeamListItem
import network.ErrorResult
import network.NetworkException
import network.ReferralUiState
import network.ResultIdle
import network.ResultLoading
import result.map

internal class ReferralHistoryFragmentObserver(
    private val fragment: ReferralHistoryFragment,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                (value as List<TeamListItem>?)?.let { fragment.transactionAdapter.submitList(it) }
                Unit
            }

            1 -> {
                NetworkException(
                    fragment.getString(R.string.loading_failed_generic),
                    value as Throwable,
                )
            }

            2 -> {
                // The argument after `?.` is evaluated only when pagingHelper is non-null, so a
                // null state throws at `!!` only while pagingHelper exists.
                val state = value as ReferralUiState?
                fragment.pagingHelper?.updateState(
                    state!!.map(
                        ReferralHistoryFragmentObserver(fragment, 1),
                    ),
                )
                Unit
            }

            3 -> {
                val state = value as ReferralUiState?
                when (state) {
                    is ErrorResult,
                    ResultIdle,
                    -> fragment.binding!!.swipeRefreshLayout.isRefreshing = false

                    ResultLoading -> fragment.binding!!.swipeRefreshLayout.isRefreshing = true

                    else -> {}
                }
                Unit
            }

            else -> {
                val isEmpty = value as Boolean
                // When empty, the empty view is shown and the refresh layout hidden, and the
                // reverse otherwise. If emptyView is null, only the refresh layout changes.
                fragment.emptyView?.visibility = if (isEmpty) View.VISIBLE else View.GONE
                fragment.binding!!.swipeRefreshLayout.visibility = if (isEmpty) View.GONE else View.VISIBLE
                Unit
            }
        }
}
