/*
 * Makes a new LoginViewModel on every get call; if the provider's value is not a
 * ReadLoginPreferenceUseCase, the cast throws.
 */
package loginprovider

import app.login.data.ReadLoginPreferenceUseCase
import loginstate.LoginViewModel

/**
 * Builds the login controller's view model from the login-state use case provider.
 */
class LoginFactoryProvider(private val useCaseProvider: I9.a_2<*>) : v9.c<LoginViewModel> {
    override fun get(): LoginViewModel = LoginViewModel(useCaseProvider.get() as ReadLoginPreferenceUseCase)
}
