package app.login2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the owner's default creation extras, or empty extras when it has none.
 */
class OtpCreationExtras(private val viewModelFragment: Lazy<ViewModelStoreOwner>) :
    Function0<CreationExtras> {
    /**
     * Resolves the lazy owner only when invoked.
     */
    override fun invoke(): CreationExtras {
        val owner = viewModelFragment.value
        // Falls back to empty extras when the owner has no default factory.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
