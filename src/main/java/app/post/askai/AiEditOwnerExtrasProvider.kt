/*
 * On invoke, resolves the lazy owner and returns its default creation extras if it offers them;
 * otherwise it returns CreationExtras.Empty.
 */
package app.post.askai

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class AiEditOwnerExtrasProvider(
  val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
  override fun invoke() = (ownerLazy.value as? HasDefaultViewModelProviderFactory)
    ?.defaultViewModelCreationExtras
    ?: CreationExtras.Empty
}
