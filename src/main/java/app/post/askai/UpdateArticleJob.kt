package app.post.askai

import app.post.usecase.ArticleRequestParams
import com.valbeto.features.post.data.remote.ArticleDto

/**
 * Sends the update of articleId with action "submit", handled like submit via kind 3.
 */
class UpdateArticleJob(
    private val viewModel: TransformViewModel,
    private val dto: ArticleDto,
    private val articleId: String,
) {
    suspend operator fun invoke() {
        viewModel.updateArticleUseCase.execute(ArticleRequestParams(dto, "submit", articleId))
            .collect(TransformCollector(viewModel, 3))
    }
}
