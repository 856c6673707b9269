/*
 * Login error created from an InactiveUserException, keeping the optional error data.
 */
package app.login2

import com.valbeto.libraries.core.network.ErrorData

data class InactiveUser(val errorData: ErrorData?) : LoginError()
