package app.login.usecase

import app.login.LoginRepository
import app.login.transformSuccess
import app.remote.SuspendApiCall
import app.usecase.SuspendUseCase
import com.valbeto.features.login.domain.OtpVerificationPostData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Verifies an OTP and, on success, saves the profile.
 */
class VerifyOtpUseCase(
    val loginRepository: LoginRepository,
    dispatcher: CoroutineDispatcher,
) : SuspendUseCase<OtpVerificationPostData, Any?>(dispatcher) {
    /**
     * Saves the user profile only after OTP verification succeeds, then emits the original post
     * data in place of the response.
     */
    override fun createFlow(parameters: OtpVerificationPostData): Flow<Any?> {
        return SuspendApiCall { loginRepository.verifyOtp(parameters) }.execute()
            .transformSuccess { loginRepository.saveUserProfile() }
            .map { parameters }
    }
}
