/*
 * Builds the article to send from the preview's view model and starts the send on the view model's
 * scope, so the call keeps running after the dialog that started it closes.
 */
package app.common

import androidx.lifecycle.viewModelScope
import app.post.askai.SubmitArticleJob
import app.post.askai.UpdateArticleJob
import com.valbeto.features.post.data.remote.ArticleDto
import com.valbeto.features.post.data.remote.media.MediaItemDto
import com.valbeto.features.post.ui.askai.AiPreviewArticleFragment
import kotlinx.coroutines.launch

/**
 * The AI preview's confirmed send: the shown (AI or edited) texts with the draft's tag, location and
 * media; an article that has an id is updated, a new one submitted. kind is kept from the call site.
 */
class PreviewDialogAction(
    private val fragment: AiPreviewArticleFragment,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        val draft = viewModel.articleMetaData
        // Until the preview state has a value, the draft's own texts are sent.
        val shown = viewModel.articleMetaState.value ?: draft
        // Tag, location and media always come from the draft and only the texts come from the
        // shown state. A missing headline or slug goes as an empty string. Media keeps only the
        // MediaItemDto entries and stays null when the draft has none.
        val dto = ArticleDto(
            tagId = draft.tagId,
            locationId = draft.locationId,
            title = shown.headline.orEmpty(),
            description = shown.description,
            comments = shown.comment,
            media = draft.mediaItems?.filterIsInstance<MediaItemDto>(),
            slug = shown.slug.orEmpty(),
            dateline = shown.byline,
        )
        // Reading the id into a local lets the null check smart-cast it for the update job.
        val articleId = draft.articleId
        if (articleId != null) {
            viewModel.viewModelScope.launch { UpdateArticleJob(viewModel, dto, articleId).invoke() }
        } else {
            viewModel.viewModelScope.launch { SubmitArticleJob(viewModel, dto).invoke() }
        }
    }
}
