/*
 * Requests an OTP for the given string through the repository's loginApiCall wrapper, then hands
 * the result to transformSuccess with keepUserLoggedOut. The work is exposed as a Flow from
 * createFlow rather than from doExecute.
 */
package app.login.usecase

import app.login.LoginRepository
import app.login.transformSuccess
import app.login.loginApiCall
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class RequestOtpUseCase(
    val loginRepository: LoginRepository,
    dispatcher: CoroutineDispatcher,
) : SuspendUseCase<String, Any?>(dispatcher) {
    override fun createFlow(parameters: String): Flow<Any?> {
        return loginRepository.loginApiCall { loginRepository.requestOtp(parameters) }
            .transformSuccess { loginRepository.keepUserLoggedOut() }
    }
}
