/*
 * Supplies the profile fragment's view model factory on demand, reading the fragment property on
 * each call.
 */
package app.profile

import androidx.lifecycle.ViewModelProvider
import com.valbeto.features.profile.ui.ProfileFragment

class ProfileViewModelFactoryLambda(
    val fragment: ProfileFragment,
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory = fragment.viewModelFactory
}
