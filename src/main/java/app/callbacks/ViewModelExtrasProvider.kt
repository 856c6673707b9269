/*
 * Supplies CreationExtras for a lazily obtained owner: reading the Lazy creates the owner if
 * needed, and an owner without a default factory yields CreationExtras.Empty.
 */
package app.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelExtrasProvider(private val ownerProvider: Lazy<ViewModelStoreOwner>) : Function0<Any> {
    override fun invoke(): Any {
        val initializer = ownerProvider.value
        val viewModelStoreOwner: HasDefaultViewModelProviderFactory? = (initializer as? HasDefaultViewModelProviderFactory)
        return (viewModelStoreOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty)
    }
}
