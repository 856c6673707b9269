/*
 * Supplies the fragment's viewModelFactory lazily, reading it when invoked rather than when built.
 */
package app.post.askai

import androidx.lifecycle.ViewModelProvider
import com.valbeto.features.post.ui.askai.AiEditArticleFragment

class AiEditFactoryProvider(
  val fragment: AiEditArticleFragment,
) : () -> ViewModelProvider.Factory {
  override fun invoke() = fragment.viewModelFactory
}
