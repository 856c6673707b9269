/*
 * Returns the fragment's view model factory, read from the fragment each time it is invoked.
 */
package app.feed

import androidx.lifecycle.ViewModelProvider
import com.valbeto.features.feed.FeedFragment

internal class ViewModelFactoryGetter(private val fragment: FeedFragment) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory = fragment.viewModelFactory
}
