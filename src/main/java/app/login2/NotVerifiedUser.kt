/*
 * Login error created from an InvalidUserException, keeping the msisdn and optional error data.
 */
package app.login2

import com.valbeto.libraries.core.network.ErrorData

data class NotVerifiedUser(
    val msisdn: String,
    val errorData: ErrorData?,
) : LoginError()
