/*
 * Supplies CreationExtras for a ViewModel lookup. It reads the lazy owner, which initializes it on
 * the first call, and returns the owner's default extras when the owner has a default factory;
 * otherwise, including for a null owner, it returns CreationExtras.Empty.
 */
package app.createpost.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasLambda(
    private val viewModelDelegate: Lazy<ViewModelStoreOwner?>
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        val owner = viewModelDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
