/*
 * Returns the flow of a RemoteCallContinuation over the repository; it ignores the Unit parameter
 * and, unlike the other remote use cases here, adds no RemoteFlow wrapper.
 */
package app.post.usecase

import app.data.RemoteCallContinuation
import app.data.RemoteRepository
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class FetchAllUseCase(
    private val repository: RemoteRepository,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, Any?>(coroutineDispatcher, 0) {

    override fun createFlow(parameters: Unit): Flow<Any?> {
        val flow = RemoteCallContinuation(repository, 0).asFlow()
        return flow
    }
}
