/*
 * Hands out the fragment's view model factory on each call, reading the property at call time
 * rather than at construction.
 */
package app.onboarding

import androidx.lifecycle.ViewModelProvider
import com.valbeto.knit.onboardcontroller.OnBoardingControllerFragment

internal class ViewModelFactoryProvider(
    private val fragment: OnBoardingControllerFragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.viewModelFactory
    }
}
