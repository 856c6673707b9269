/*
 * Draws each UiContent state from the preview screen's flow onto the fragment's binding. Loading
 * toggles the progress panel and locks the three buttons. An error swaps the content for the error
 * panel. Success shows the content, unlocks the buttons and fills the texts. A sent article posts
 * a result and leaves the screen.
 */
package app.preview

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.post.askai.ArticleSubmitSuccess
import app.post.askai.ErrorContent
import app.post.askai.LoadingContent
import app.post.askai.SuccessContent
import app.post.askai.UiContent
import com.valbeto.features.post.ui.askai.AiPreviewArticleFragment
import kotlinx.coroutines.flow.FlowCollector
import navigation.NavigationResults

/**
 * Shows the AI preview screen's state: the loader, the error, the rewritten article, and on a sent
 * article the result for the screen below. mode is kept from the call site.
 */
class PreviewStateHandler(
    private val fragment: AiPreviewArticleFragment,
    private val mode: Int,
) : FlowCollector<UiContent> {

    override suspend fun emit(value: UiContent) {
        // Read on every emission rather than once, so each state is drawn on the fragment's
        // current view.
        val binding = fragment.binding
        when (value) {
            is LoadingContent -> {
                binding.llProgress.isVisible = value.visible
                // The buttons wait while a request runs.
                binding.btnEdit.isEnabled = !value.visible
                binding.btnProceed.isEnabled = !value.visible
                binding.ibtnPreview.isEnabled = !value.visible
            }
            is ErrorContent -> {
                // The loader is hidden, but the buttons keep whatever enabled state the last
                // loading state gave them.
                binding.llProgress.isVisible = false
                binding.llError.isVisible = true
                binding.scrollviewContent.isVisible = false
            }
            is SuccessContent -> {
                binding.llProgress.isVisible = false
                binding.llError.isVisible = false
                binding.scrollviewContent.isVisible = true
                binding.btnEdit.isEnabled = true
                binding.btnProceed.isEnabled = true
                binding.ibtnPreview.isEnabled = true
                // Empty parts drop out of the byline. Name "A" with location "B" gives "A | B", an
                // empty location gives "A", and two empty parts give "".
                val byline = listOf(value.reporterName, value.location).filter { it.isNotEmpty() }.joinToString(" | ")
                fragment.updatePreviewTexts(value.slug, value.headline, value.description, byline, value.comment)
            }
            is ArticleSubmitSuccess -> {
                // The result is set before navigateUp so the screen below reads it when it resumes.
                NavigationResults.setNavigationResult(fragment, bundleOf("navigation_result_key" to "create_post_success"))
                fragment.findNavController().navigateUp()
            }
            else -> Unit
        }
    }
}
