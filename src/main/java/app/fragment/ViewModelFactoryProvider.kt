/*
 * Supplies the fragment's viewModelFactory, read afresh on each invoke rather than captured at
 * construction.
 */
package app.fragment

import androidx.lifecycle.ViewModelProvider
import com.valbeto.features.wallet.ui.payout.PayoutFragment

class ViewModelFactoryProvider(private val fragment: PayoutFragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.viewModelFactory
}
