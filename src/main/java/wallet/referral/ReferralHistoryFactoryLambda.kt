/*
 * Returns the viewModelFactory the given ReferralHistoryFragment holds when invoked, not at
 * construction.
 */
package wallet.referral

import androidx.lifecycle.ViewModelProvider
import com.valbeto.features.wallet.ui.referral.ReferralHistoryFragment

class ReferralHistoryFactoryLambda(
    private val fragment: ReferralHistoryFragment
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory = fragment.viewModelFactory
}
