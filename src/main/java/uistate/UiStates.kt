/*
 * Delegates to the mapError extension.
 */
package uistate

import network.ReferralUiState
import ui.state.mapError

/** The payout history's name for the list states' error mapping (see ui.state.mapError). */
object UiStates {
    /**
     * The mapper must return a Throwable, or the cast inside mapError throws.
     */
    fun mapError(state: ReferralUiState, mapper: (Throwable) -> Any?): ReferralUiState = state.mapError(mapper)
}
