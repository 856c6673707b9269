/*
 * After a 500 ms pause, posts a fresh takeSnapshotEvent into a copy of the current uiState.
 */
package app.profile

import app.base.Event
import kotlinx.coroutines.delay

class ResetStatusAfterDelay(private val viewModel: ReporterViewModel) {
    suspend fun run() {
        delay(500)
        viewModel.uiState.postValue(viewModel.uiState.value!!.copy(takeSnapshotEvent = Event(Unit)))
    }
}
