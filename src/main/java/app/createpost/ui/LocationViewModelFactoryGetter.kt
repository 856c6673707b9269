/*
 * Returns the fragment's viewModelFactory as it stands each time it is invoked, not a value
 * captured at construction.
 */
package app.createpost.ui

import com.valbeto.features.post.ui.LocationFragment
import kotlin.jvm.internal.Lambda

internal class LocationViewModelFactoryGetter(
    private val fragment: LocationFragment,
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? = fragment.viewModelFactory
}
