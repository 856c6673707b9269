/*
 * Exposes the backend's article locations as a flow of load states, with the dispatcher handed to
 * SuspendUseCase.
 */
package app.createpost.ui

import app.data.RemoteCallContinuation
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import locationdata.LocationRepository

/** The article locations from the backend, as load states (RemoteCallContinuation's kind 2). */
class GetLocationsUseCase(
    private val repository: LocationRepository,
    coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<Unit, Any?>(coroutineDispatcher, 0) {

    /**
     * The parameter is ignored, and every call builds its own RemoteCallContinuation over the
     * repository.
     */
    override fun createFlow(parameters: Unit): Flow<Any?> = RemoteCallContinuation(repository, 2).asFlow()
}
