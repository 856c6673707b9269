/*
 * Supplies view-model creation extras from an owner resolved lazily on first use: the owner's
 * default extras when it provides a default factory, otherwise empty extras.
 */
package app.imagecrop

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasSupplier(private val lazyOwner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override operator fun invoke() =
        lazyOwner.value.let {
            if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelCreationExtras
            else CreationExtras.Empty
        }
}
