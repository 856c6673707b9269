package app.login.usecase

import app.login.LoginRepository
import app.login.transformSuccess
import app.login.loginApiCall
import app.usecase.SuspendUseCase
import com.valbeto.features.login.domain.OtpVerificationPostData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * Verifies an OTP and, on success, saves the profile.
 */
class VerifyOtpUseCase(
    val loginRepository: LoginRepository,
    dispatcher: CoroutineDispatcher,
) : SuspendUseCase<OtpVerificationPostData, Any?>(dispatcher) {
    /**
     * Saves the user profile only after OTP verification succeeds; the success carries the
     * UserLoginData that verifyOtp returns.
     */
    override fun createFlow(parameters: OtpVerificationPostData): Flow<Any?> {
        return loginRepository.loginApiCall { loginRepository.verifyOtp(parameters) }
            .transformSuccess { loginRepository.saveUserProfile() }
    }
}
