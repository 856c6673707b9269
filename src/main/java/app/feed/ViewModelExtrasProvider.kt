/*
 * Supplies the creation extras used when building a view model, taken from an owner that is
 * resolved lazily.
 */
package app.feed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider(val lazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Reading the lazy value here defers resolving the owner until extras are first requested.
        val viewModelStoreOwner: ViewModelStoreOwner = this.lazy.value
        val hasDefaultViewModelProviderFactory =
            (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)
        var creationExtras: CreationExtras? = null
        if (hasDefaultViewModelProviderFactory != null) {
            creationExtras = hasDefaultViewModelProviderFactory.defaultViewModelCreationExtras
        }
        // Owners that are not a HasDefaultViewModelProviderFactory get CreationExtras.Empty.
        return creationExtras ?: CreationExtras.Empty
    }
}
