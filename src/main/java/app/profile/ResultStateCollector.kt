package app.profile

import app.base.Event
import network.ErrorResult
import network.ExceptionResult
import network.KycLoading
import network.ResultIdle
import network.ResultLoading
import network.SuccessResult
import app.profile.continuation.ReporterLocation

class ResultStateCollector(private val viewModel: ReporterViewModel) {
    suspend fun emit(result: Any?) {
        when (result) {
            is KycLoading -> viewModel.resultState.postValue(ResultLoading)
            is SuccessResult<*> -> {
                // The flow carries the reporter's locations.
                @Suppress("UNCHECKED_CAST")
                val locations = result.data as List<ReporterLocation>
                viewModel.resultState.postValue(ResultIdle)

                // Every locality is kept, duplicates included, joined with ", "; for example "A",
                // "A", "B" gives "A, A, B".
                val localityPrefix = locations
                    .joinToString(transform = { it.locality })
                // States are deduplicated before joining, so "X", "X", "Y" gives "X, Y".
                val statePrefix = locations
                    .map { it.state }
                    .distinct()
                    .joinToString(transform = SelectorFunction())

                // Both lists are wrapped in Events so each is consumed once. The state is read and
                // set at once on the collector's main thread; a posted copy could land after the QR
                // was set and drop it.
                viewModel.uiState.value =
                    viewModel.uiState.value!!
                        .copy(
                            localityLocations = Event(localityPrefix),
                            stateLocations = Event(statePrefix)
                        )
            }

            is ExceptionResult -> viewModel.resultState.postValue(ErrorResult(result.exception))
        }
    }
}
