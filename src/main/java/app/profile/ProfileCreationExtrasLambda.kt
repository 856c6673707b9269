/*
 * Supplies creation extras for a view model: the default extras of the lazily resolved owner when
 * it has a default factory, otherwise empty extras.
 */
package app.profile

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ProfileCreationExtrasLambda(
    val ownerProvider: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras = ownerProvider
        .value
        .let { it as? HasDefaultViewModelProviderFactory }
        ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
