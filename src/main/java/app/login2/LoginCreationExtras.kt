package app.login2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the owner's default creation extras, or empty extras when it has none.
 */
class LoginCreationExtras(private val viewModelFragment: Lazy<ViewModelStoreOwner>) :
    Function0<CreationExtras> {
    /**
     * Resolves the lazy owner only when called, not at construction.
     */
    override fun invoke(): CreationExtras {
        val owner = viewModelFragment.value
        // Owners without a default factory get empty extras instead of failing.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
