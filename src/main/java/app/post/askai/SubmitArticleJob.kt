/*
 * Runs the create-article use case with action "submit" and feeds its states to a kind-0
 * TransformCollector.
 */
package app.post.askai

import app.post.usecase.ArticleActionParams
import com.valbeto.features.post.data.remote.ArticleDto

class SubmitArticleJob(private val viewModel: TransformViewModel, private val dto: ArticleDto) {
    suspend operator fun invoke() {
        viewModel.createArticleUseCase.execute(ArticleActionParams("submit", dto))
            .collect(TransformCollector(viewModel, 0))
    }
}
