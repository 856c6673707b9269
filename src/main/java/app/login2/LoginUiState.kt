/*
 * Immutable login screen state, with one-shot events carrying the login result or an error.
 */
package app.login2

import app.base.Event

data class LoginUiState(
    val countryCode: String = "+91",
    val loginBtnEnabled: Boolean = false,
    val showProgress: Boolean = false,
    val loggingUserResult: Event<*>? = null,
    val error: Event<*>? = null,
)
