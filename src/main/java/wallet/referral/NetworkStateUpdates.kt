/*
 * Changes the state row item in place instead of building a new item.
 */
package wallet.referral

import app.feed.adapter.NetworkStateItem
import network.ReferralUiState

/** The list's state row shows the given load state. */
internal fun NetworkStateItem.updateState(state: ReferralUiState) {
    this.state = state
}
