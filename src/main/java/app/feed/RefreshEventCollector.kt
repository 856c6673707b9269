/*
 * Turns each auto-refresh event into UI state: Pending shows the update button, Loaded sets
 * scrollToTop to Event(true), and any other state clears both. It needs uiState to hold a value
 * already, since the !! throws otherwise.
 */
package app.feed

import androidx.paging.RefreshDataState
import androidx.paging.RefreshEventData
import app.base.Event
import kotlinx.coroutines.flow.FlowCollector

class RefreshEventCollector(
    private val viewModel: NewsFeedViewModel,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val event = value as RefreshEventData
        val isPending = event.refreshDataState == RefreshDataState.Pending
        val isLoaded = event.refreshDataState == RefreshDataState.Loaded
        viewModel.uiState.value = viewModel.uiState.value!!.copy(
            showUpdateButton = isPending,
            scrollToTop = Event(isLoaded),
        )
    }
}
