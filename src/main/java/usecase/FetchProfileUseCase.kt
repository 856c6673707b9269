/*
 * Supplies SuspendUseCase with a flow from a new RemoteCallContinuation around the owner.
 */
package usecase

import app.data.RemoteCallContinuation
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import profile.ProfileFetchOwner
import reporter.ReporterProfile

/**
 * The signed-in reporter's profile from the backend: each collection makes the call and emits its
 * loading, profile or failure state; the share link and KYC status are stored on the way.
 */
class FetchProfileUseCase(
    private val owner: ProfileFetchOwner,
    dispatcher: CoroutineDispatcher,
) : SuspendUseCase<Unit, ReporterProfile>(dispatcher) {
    /**
     * Each createFlow call builds a new continuation.
     */
    override fun createFlow(parameters: Unit): Flow<Any?> = RemoteCallContinuation(owner, 1).asFlow()
}
