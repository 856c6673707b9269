/*
 * Hands out the fragment's view model factory, reading the property at each call so that it may be
 * assigned after this object is built.
 */
package transaction.paging

import androidx.lifecycle.ViewModelProvider
import com.valbeto.features.wallet.ui.transaction.TransactionFragment

class ViewModelFactoryProvider(
    private val fragment: TransactionFragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.viewModelFactory
    }
}
