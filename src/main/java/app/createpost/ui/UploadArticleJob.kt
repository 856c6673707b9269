/*
 * Sends an update-article request with the article, mode and body, passing each emission to an
 * UploadResultCollector with the same mode, so a "draft" mode shows the saved-as-draft message.
 */
package app.createpost.ui

import app.post.usecase.ArticleRequestParams
import com.valbeto.features.post.data.remote.ArticleDto
import kotlinx.coroutines.CoroutineScope

class UploadArticleJob(
    private val viewModel: PostEditorViewModel,
    private val article: ArticleDto,
    private val mode: String,
    private val body: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updateArticleUseCase.execute(ArticleRequestParams(article, mode, body))
            .collect(
                UploadResultCollector(
                    viewModel = viewModel,
                    mode = mode
                )
            )
    }
}
