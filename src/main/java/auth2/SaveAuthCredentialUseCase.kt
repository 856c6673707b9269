/*
 * Stores one AuthCredential in the repository and picks the DataSourceKey from the credential's
 * concrete type. AuthToken, RefreshToken and UserId each map to their own key, and each saves its
 * value string.
 */
package auth2

import app.usecase.SuspendUseCase
import auth.data.AuthRepository
import kotlinx.coroutines.CoroutineDispatcher

class SaveAuthCredentialUseCase(
    private val authRepository: AuthRepository,
    dispatcher: CoroutineDispatcher,
) : SuspendUseCase<AuthCredential, Unit>(dispatcher) {

    override suspend fun doExecute(params: AuthCredential) = saveAuthCredential(params)

    suspend fun saveAuthCredential(authCredential: AuthCredential) {
        // These keys are the same ones LoadAuthDataUseCase reads back. Any other AuthCredential
        // subtype reaches the empty else branch, so nothing is saved for it.
        when (authCredential) {
            is AuthToken -> authRepository.saveCredential(
                DataSourceKey(key = DataSourceKey.Key.AUTH_TOKEN),
                authCredential.value
            )

            is RefreshToken -> authRepository.saveCredential(
                DataSourceKey(key = DataSourceKey.Key.REFRESH_TOKEN),
                authCredential.value
            )

            is UserId -> authRepository.saveCredential(
                DataSourceKey(key = DataSourceKey.Key.USER_ID),
                authCredential.value
            )

            else -> {}
        }
    }
}
