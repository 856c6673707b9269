/*
 * Builds an AuthData from three credentials, reading each one from the repository under its own
 * DataSourceKey.
 */
package auth2

import app.usecase.SuspendUseCase
import auth.data.AuthRepository
import com.valbeto.libraries.core.authentication.AuthData
import kotlinx.coroutines.CoroutineDispatcher

class LoadAuthDataUseCase(
    private val authRepository: AuthRepository,
    dispatcher: CoroutineDispatcher,
) : SuspendUseCase<Unit, AuthData>(dispatcher) {

    override suspend fun doExecute(params: Unit) = loadAuthData()

    /**
     * The three reads run one after another. Whatever getCredential returns for a key goes
     * straight into the matching AuthData field.
     */
    suspend fun loadAuthData() = AuthData(
        authToken = authRepository.getCredential(DataSourceKey(DataSourceKey.Key.AUTH_TOKEN)),
        refreshToken = authRepository.getCredential(DataSourceKey(DataSourceKey.Key.REFRESH_TOKEN)),
        userId = authRepository.getCredential(DataSourceKey(DataSourceKey.Key.USER_ID))
    )
}
