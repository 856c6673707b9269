/*
 * Supplies the preview fragment's viewModelFactory lazily, reading it only when invoked.
 */
package app.post.askai

import androidx.lifecycle.ViewModelProvider
import com.valbeto.features.post.ui.askai.AiPreviewArticleFragment

class AiPreviewFactoryProvider(
  val fragment: AiPreviewArticleFragment,
) : () -> ViewModelProvider.Factory {
  override fun invoke() = fragment.viewModelFactory
}
