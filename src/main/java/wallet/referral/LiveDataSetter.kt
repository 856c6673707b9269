/*
 * Function object that writes a received value into one LiveData of TeamReferralViewModel, chosen
 * by kind: 0 sets uiState, 1 sets emptyState, and any other kind sets refreshState. Each branch
 * first casts the value, so a value of the wrong type throws ClassCastException. Assigning
 * `.value` sets the LiveData synchronously, which requires the main thread.
 */
package wallet.referral

import debug.DebugFlags
import logging.Logger2
import network.ReferralUiState

class LiveDataSetter(
    private val viewModel: TeamReferralViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as ReferralUiState
                if (DebugFlags.loggers.isNotEmpty()) {
                    state.toString()
                    Logger2.log(2)
                }
                viewModel.uiState.value = state
            }

            1 -> {
                val isEmpty = value as Boolean
                if (DebugFlags.loggers.isNotEmpty()) {
                    Logger2.log(2)
                }
                viewModel.emptyState.value = isEmpty
            }

            else -> {
                val state = value as ReferralUiState
                if (DebugFlags.loggers.isNotEmpty()) {
                    state.toString()
                    Logger2.log(2)
                }
                viewModel.refreshState.value = state
            }
        }
    }
}
