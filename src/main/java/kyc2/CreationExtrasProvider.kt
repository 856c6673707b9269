/*
 * Resolves ViewModel creation extras on demand: the lazy owner is read only when invoked, giving
 * its default extras, or CreationExtras.Empty when it offers no default factory.
 */
package kyc2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras
{
    override fun invoke(): CreationExtras {
        val owner = owner.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
