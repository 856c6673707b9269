/*
 * Sends a create-article request built from the mode and DTO and hands each emission to an
 * UploadResultCollector using the same mode, suspending until the flow completes.
 */
package app.createpost.ui

import app.post.usecase.ArticleActionParams
import com.valbeto.features.post.data.remote.ArticleDto
import kotlinx.coroutines.CoroutineScope

class SubmitArticleJob(
    private val viewModel: PostEditorViewModel,
    private val mode: String,
    private val dto: ArticleDto,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.createArticleUseCase.execute(ArticleActionParams(mode, dto))
            .collect(
                UploadResultCollector(
                    viewModel = viewModel,
                    mode = mode
                )
            )
    }
}
