/*
 * Takes no input and returns the AuthData that the repository's getAuthCredential gives, as a
 * SuspendUseCase built with the given dispatcher.
 */
package auth2

import app.usecase.SuspendUseCase
import auth.data.AuthRepository
import com.valbeto.libraries.core.authentication.AuthData
import kotlinx.coroutines.CoroutineDispatcher

class AuthSuspendAction(
    private val authRepository: AuthRepository,
    dispatcher: CoroutineDispatcher,
) : SuspendUseCase<Unit, AuthData>(dispatcher) {
    override suspend fun doExecute(params: Unit) = authRepository.getAuthCredential()
}
