/*
 * Two helpers for list state rows: toNetworkState rewraps only ErrorResult states with a mapped
 * cause, and updateState writes a state into a NetworkStateItem.
 */
package app.createpost.ui

import app.feed.adapter.NetworkStateItem
import network.ErrorResult
import network.ReferralUiState

/** A failure's cause through errorMapper (which gives the message to show); other states as they are. */
fun ReferralUiState.toNetworkState(errorMapper: (Any?) -> Any?): ReferralUiState =
    if (this is ErrorResult) ErrorResult(errorMapper(throwable) as Throwable) else this

/** Shows state in the list's state row. */
fun NetworkStateItem.updateState(state: ReferralUiState) {
    this.state = state
}
