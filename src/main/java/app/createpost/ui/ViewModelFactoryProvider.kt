/*
 * Function object that returns the fragment's viewModelFactory. The property is read each time it
 * is invoked, not captured when the object is built, so the fragment's factory only needs to be
 * set by the time of the call.
 */
package app.createpost.ui

import androidx.lifecycle.ViewModelProvider
import com.valbeto.features.post.ui.CreatePostFragment

internal class ViewModelFactoryProvider(private val fragment: CreatePostFragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.viewModelFactory
}
