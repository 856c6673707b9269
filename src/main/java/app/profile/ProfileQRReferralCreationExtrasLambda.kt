/*
 * Returns the default creation extras of the owner, resolved lazily only when invoked, if it has a
 * default view model factory, and empty extras otherwise.
 */
package app.profile

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ProfileQRReferralCreationExtrasLambda(
    val ownerProvider: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras = ownerProvider
        .value
        .let { it as? HasDefaultViewModelProviderFactory }
        ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
