/*
 * Turns flow values into updates of the view model's uiState, with kind choosing how each value is
 * read. Kind 1 takes queued TransformContent and starts an AI request. The request's states return
 * through a kind-2 collector, which maps them to loading, error or success content and saves the
 * new metadata. Other kinds treat values as submit or update results. Casts are unchecked, so a
 * value of the wrong type throws ClassCastException.
 */
package app.post.askai

import app.post.usecase.AiRequestParams
import com.valbeto.features.post.data.remote.ai.AiContentData
import com.valbeto.features.post.data.remote.ai.AiErrorData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import network.ExceptionResult
import network.KycLoading
import network.SuccessResult
import network.ViewState

class TransformCollector(
    private val viewModel: TransformViewModel,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> handleState(value as ViewState<*>)

            1 -> {
                val content = value as TransformContent
                // request the AI transformation for the queued content
                viewModel.viewModelScope.launch {
                    viewModel.transformAiUsecase
                        .execute(AiRequestParams(content.slug, content.headline, content.description))
                        .collect(TransformCollector(viewModel, kind = 2))
                }
            }

            2 -> {
                // flow mapping: ViewState<AiContentData> → UiContent
                val s = value as ViewState<*>
                if (s is KycLoading) {
                    viewModel.uiState.emit(LoadingContent(visible = true))
                } else if (s is ExceptionResult) {
                    viewModel.uiState.emit(ErrorContent(AiErrorData(s.exception.message)))
                } else if (s is SuccessResult<*>) {
                    val data = s.data as AiContentData
                    val headline = data.headline ?: ""
                    val description = data.description ?: ""
                    val slug = data.slug ?: ""

                    // Byline and comment come from the constructor metadata, not articleMetaState;
                    // a null name prints as "null", so reporter R with no location gives "R |
                    // null".
                    val articleMeta = viewModel.articleMetaData
                    val byline = "${articleMeta.reporterName} | ${articleMeta.locationName}"
                    val comment = articleMeta.comment ?: ""

                    viewModel.updateMetaData(slug, headline, description, byline, comment)

                    viewModel.uiState.emit(
                        SuccessContent(
                            slug = slug,
                            headline = headline,
                            description = description,
                            tag = articleMeta.tagName ?: "",
                            location = articleMeta.locationName ?: "",
                            reporterName = articleMeta.reporterName ?: "",
                            comment = comment
                        )
                    )
                }
            }

            else -> handleState(value as ViewState<*>)
        }
    }

    private suspend fun handleState(first: ViewState<*>) {
        if (first is ExceptionResult) {
            // Failures here only hide the loader and go to reportError; no ErrorContent is
            // emitted.
            viewModel.uiState.emit(LoadingContent(visible = false))
            TransformViewModel.reportError(viewModel, first.exception)
        } else if (first is KycLoading) {
            viewModel.uiState.emit(LoadingContent(visible = true))
        } else if (first is SuccessResult<*>) {
            viewModel.uiState.emit(LoadingContent(visible = false))
            // A StateFlow does not redeliver equal values, so a repeat ArticleSubmitSuccess()
            // after an earlier one sends nothing.
            viewModel.uiState.emit(ArticleSubmitSuccess())
        }
    }
}
