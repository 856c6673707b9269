/*
 * Returns the viewModelFactory the given TeamReferralHistoryFragment holds at each call; internal,
 * so reachable only within its module.
 */
package wallet.referral

import androidx.lifecycle.ViewModelProvider
import com.valbeto.features.wallet.ui.referral.TeamReferralHistoryFragment

internal class TeamReferralHistoryFactoryLambda(
    private val fragment: TeamReferralHistoryFragment
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory = fragment.viewModelFactory
}
