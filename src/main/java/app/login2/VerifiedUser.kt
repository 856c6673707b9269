/*
 * LoginError subtype that wraps LoginValidationData.
 */
package app.login2

import com.valbeto.features.login.domain.LoginValidationData

data class VerifiedUser(val data: LoginValidationData) : LoginError()
