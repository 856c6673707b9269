/*
 * Builds the flow for an article action: an UploadContinuation over the repository, action and
 * ArticleDto, wrapped in RemoteFlow.
 */
package app.post.usecase

import app.data.RemoteFlow
import app.data.RemoteRepository
import app.data.UploadContinuation
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class ArticleActionUseCase(
    private val articleRepository: RemoteRepository,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<ArticleActionParams, Any?>(coroutineDispatcher, 0) {

    override fun createFlow(parameters: ArticleActionParams): Flow<Any?> {
        val p = parameters
        val encrypted = UploadContinuation(articleRepository, p.action, p.articleDto).asFlow()

        // Each use case here passes its own distinct last argument to RemoteFlow (0, 1, 2, 3);
        // this one passes 0.
        return RemoteFlow(encrypted, articleRepository, 0)
    }
}
