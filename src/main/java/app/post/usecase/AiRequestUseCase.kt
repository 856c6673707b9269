/*
 * Turns AiRequestParams into an AIRequestDTO and returns a flow that sends it as a remote call
 * through the repository.
 */
package app.post.usecase

import app.data.RemoteFlow
import app.data.RemoteRepository
import app.remote.SuspendApiCall
import app.usecase.SuspendUseCase
import com.valbeto.features.post.data.remote.ai.AIRequestDTO
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class AiRequestUseCase(
    private val repository: RemoteRepository,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<AiRequestParams, Any?>(coroutineDispatcher, 0) {

    override fun createFlow(parameters: AiRequestParams): Flow<Any?> {
        val p = parameters
        val body = AIRequestDTO(p.slug, p.headline, p.description)
        val remote = SuspendApiCall(2, repository, body).asFlow()
        // The raw call flow is wrapped in RemoteFlow with the same repository, and that wrapped
        // flow is what callers collect.
        return RemoteFlow(remote, repository, 2)
    }
}
