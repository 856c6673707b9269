/*
 * Supplies CreationExtras for a lazily resolved ViewModelStoreOwner: the owner's default extras if
 * it has a default factory, otherwise CreationExtras.Empty. Calling it forces the Lazy, so the
 * owner must be resolvable at that point.
 */
package wallet.referral

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelCreationExtrasLambda(
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        viewModelLazy.value.let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
}
