/*
 * Fetches using a single string parameter: a SuspendApiCall becomes a flow, RemoteFlow wraps it,
 * and IndexedFlowAdapter wraps that result with 12.
 */
package app.post.usecase

import app.data.RemoteFlow
import app.data.RemoteRepository
import app.preferences.IndexedFlowAdapter
import app.remote.SuspendApiCall
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class ArticleFetchUseCase(
    private val repository: RemoteRepository,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<String, Any?>(coroutineDispatcher, 0) {

    override fun createFlow(parameters: String): Flow<Any?> {
        val p = parameters
        val remote = SuspendApiCall(1, repository, p).asFlow()
        // Only this use case adds an IndexedFlowAdapter layer on top of RemoteFlow.
        return IndexedFlowAdapter(RemoteFlow(remote, repository, 1), 12)
    }
}
