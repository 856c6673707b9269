/*
 * Maps ArticleRequestParams onto an ArticleUpdateRequest and returns its flow wrapped in
 * RemoteFlow.
 */
package app.post.usecase

import app.data.ArticleUpdateRequest
import app.data.RemoteFlow
import app.data.RemoteRepository
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class ArticleUpdateUseCase(
    private val repository: RemoteRepository,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<ArticleRequestParams, Any?>(coroutineDispatcher, 0) {

    override fun createFlow(parameters: ArticleRequestParams): Flow<Any?> {
        val p = parameters
        // The arguments go in the order id, action, data, not the field order of
        // ArticleRequestParams, so keep them in step with the constructor's positions.
        val remote = ArticleUpdateRequest(repository, p.articleId, p.action, p.requestData, 0).asFlow()
        return RemoteFlow(remote, repository, 3)
    }
}
