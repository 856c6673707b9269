/*
 * Resends an OTP for the given ResendOtpData through loginApiCall, then passes the result to
 * transformSuccess with keepUserLoggedOut, the same shape as RequestOtpUseCase.
 */
package app.login.usecase

import app.login.LoginRepository
import app.login.transformSuccess
import app.login.loginApiCall
import app.usecase.SuspendUseCase
import com.valbeto.features.login.domain.ResendOtpData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class ResendOtpUseCase(
    val loginRepository: LoginRepository,
    dispatcher: CoroutineDispatcher,
) : SuspendUseCase<ResendOtpData, Any?>(dispatcher) {
    override fun createFlow(parameters: ResendOtpData): Flow<Any?> {
        return loginRepository.loginApiCall { loginRepository.resendOtp(parameters) }
            .transformSuccess { loginRepository.keepUserLoggedOut() }
    }
}
