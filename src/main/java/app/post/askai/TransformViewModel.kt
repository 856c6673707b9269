/*
 * Holds the state of an AI article transform and starts the first transform on creation. Content
 * queued on contentChannel is read by a kind-1 TransformCollector, which launches the AI request.
 * The request's results update uiState and, through updateMetaData, articleMetaState. The submit
 * and update jobs read their use cases from here and report into the same uiState.
 */
package app.post.askai

import logging.Logger2
import debug.DebugFlags
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.post.usecase.AiRequestUseCase
import app.post.usecase.ArticleActionUseCase
import app.post.usecase.ArticleUpdateUseCase
import com.valbeto.features.post.data.model.ArticleMetaData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class TransformViewModel(
    val articleMetaData: ArticleMetaData,
    val transformAiUsecase: AiRequestUseCase,
    val updateArticleUseCase: ArticleUpdateUseCase,
    val createArticleUseCase: ArticleActionUseCase
) : ViewModel() {

    /**
     * Capacity Int.MAX_VALUE makes the channel unlimited, so send never suspends; the collector
     * started in init receives each item once.
     */
    val contentChannel: Channel<TransformContent> = Channel(Int.MAX_VALUE)
    val uiState = MutableStateFlow<UiContent>(IdleUiState)
    /**
     * Null until the first successful transform calls updateMetaData.
     */
    val articleMetaState = MutableStateFlow<ArticleMetaData?>(null)

    init {
        // Collection runs until viewModelScope is cancelled with the view model.
        viewModelScope.launch {
            val flow = contentChannel.receiveAsFlow()
            flow.collect(TransformCollector(this@TransformViewModel, 1))
        }
        // Null metadata fields become empty strings before the content is queued.
        val content =
            TransformContent(
                articleMetaData.headline ?: "",
                articleMetaData.slug ?: "",
                articleMetaData.description ?: "",
                articleMetaData.comment ?: ""
            )
        viewModelScope.launch { contentChannel.send(content) }
    }

    fun updateMetaData(
        slug: String,
        headline: String,
        description: String,
        byline: String,
        comment: String,
    ) {
        // Fields not passed to copy keep their earlier values, so tag and other metadata survive
        // each update.
        val existingArticleMetaData = articleMetaState.value
        // Location and reporter name are carried over from the earlier state; on the first update
        // they come from the article metadata the view model was created with.
        val updatedMetaData = if (existingArticleMetaData != null) {
            val location: String? = existingArticleMetaData.locationName
            val reporterName: String? = existingArticleMetaData.reporterName

            existingArticleMetaData.copy(
                headline = headline,
                slug = slug,
                description = description,
                byline = byline,
                comment = comment,
                locationName = location,
                reporterName = reporterName,
            )
        } else {
            articleMetaData.copy(
                headline = headline,
                slug = slug,
                description = description,
                byline = byline,
                comment = comment
            )
        }
        articleMetaState.value = updatedMetaData
    }

    companion object {
        @JvmStatic
        fun reportError(viewModel: TransformViewModel, throwable: Throwable) {
            // Logs through Logger2 only when DebugFlags.flags is not empty; otherwise the error is
            // dropped.
            if (!DebugFlags.flags.isEmpty()) {
                val message = throwable.toString()
                Logger2.log(3)
            }
        }
    }
}
