package app.login2

import androidx.lifecycle.ViewModelProvider
import com.valbeto.features.login.ui.LoginFragment

/**
 * Supplies the login fragment's view model factory.
 */
class LoginViewModelFactoryProvider(private val fragment: LoginFragment) :
    Function0<ViewModelProvider.Factory> {
    /**
     * Read on each call, so the fragment's factory must be set before first use.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.viewModelFactory
}
