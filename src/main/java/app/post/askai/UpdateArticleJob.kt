package app.post.askai

import app.post.usecase.ArticleRequestParams
import com.valbeto.features.post.data.remote.ArticleDto

/**
 * Sends the update with action "submit" and the comment, handled like submit via kind 3.
 */
class UpdateArticleJob(
    private val viewModel: TransformViewModel,
    private val dto: ArticleDto,
    private val comment: String,
) {
    suspend operator fun invoke() {
        viewModel.updateArticleUseCase.asFlow(ArticleRequestParams(dto, "submit", comment))
            .collect(TransformCollector(viewModel, 3))
    }
}
