/*
 * Hands out the onboarding fragment's view model factory, reading the field at each call.
 */
package app.ui.navigation

import androidx.lifecycle.ViewModelProvider
import com.valbeto.features.onboarding.OnBoardingFragment

class ViewModelFactoryGetter(val fragment: OnBoardingFragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.viewModelFactory
    }
}
