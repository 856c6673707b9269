/*
 * Collects the fragment's view model uiState into a PreviewStateHandler built with code 6;
 * collectState suspends for as long as collection runs.
 */
package app.post.askai

import app.preview.PreviewStateHandler
import com.valbeto.features.post.ui.askai.AiPreviewArticleFragment

class AiPreviewStateCollector(
  val fragment: AiPreviewArticleFragment,
) {
  suspend fun collectState() {
    fragment.viewModel.uiState.collect(PreviewStateHandler(fragment, 6))
  }
}
