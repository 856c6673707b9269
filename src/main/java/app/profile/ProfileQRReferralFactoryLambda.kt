/*
 * Hands out the fragment's own view model factory, reading the fragment property again on each
 * call.
 */
package app.profile

import androidx.lifecycle.ViewModelProvider
import com.valbeto.features.profile.ui.ProfileQRReferralFragment

class ProfileQRReferralFactoryLambda(
    val fragment: ProfileQRReferralFragment,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.viewModelFactory
}
