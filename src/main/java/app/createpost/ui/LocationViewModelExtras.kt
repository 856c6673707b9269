/*
 * Supplies creation extras on demand. The lazy owner is resolved on the first call. An owner with
 * a default factory gives its default extras, and any other owner gives CreationExtras.Empty.
 */
package app.createpost.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

internal class LocationViewModelExtras(
    private val owner: Lazy<ViewModelStoreOwner>,
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        val vm = owner.value
        return (vm as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
