/*
 * Pipes each value of the display-time use case's flow into the view model's status, wrapped in an
 * Event, until the flow ends or the scope is cancelled.
 */
package appupdate

import app.base.Event
import kotlinx.coroutines.flow.collect

class InAppUpdateCollector(private val viewModel: InAppUpdateViewModel) {

    suspend fun collectStatus() {
        viewModel.getLatestInAppUpdateDisplayTimeUseCase.asFlow(Unit).collect { onTaskResult ->
            viewModel.status.postValue(Event(onTaskResult))
        }
    }
}
