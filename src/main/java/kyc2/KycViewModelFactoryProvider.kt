/*
 * Supplies the fragment's view model factory, read again on every invocation.
 */
package kyc2

import androidx.lifecycle.ViewModelProvider
import com.valbeto.features.kyc.ui.KycFragment

class KycViewModelFactoryProvider(val fragment: KycFragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.viewModelFactory
}
