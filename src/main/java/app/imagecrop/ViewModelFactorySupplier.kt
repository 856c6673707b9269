/*
 * Returns the crop fragment's view-model factory, reading the property on every call.
 */
package app.imagecrop

import androidx.lifecycle.ViewModelProvider
import com.valbeto.features.post.ui.crop.CropFragment

class ViewModelFactorySupplier(private val fragment: CropFragment) : () -> ViewModelProvider.Factory {
    override operator fun invoke() = fragment.viewModelFactory
}
