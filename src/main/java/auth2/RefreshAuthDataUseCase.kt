/*
 * Asks the repository for a refreshed token based on the current AuthData, then turns the result
 * into a value or an exception. A SuccessResult yields its data. An ExceptionResult is logged when
 * DebugFlags allows and then rethrown as a NetworkException. Any other result throws
 * DataNotFoundException.
 */
package auth2

import app.usecase.SuspendUseCase
import auth.data.AuthRepository
import com.valbeto.libraries.core.authentication.AuthData
import debug.DebugFlags
import kotlinx.coroutines.CoroutineDispatcher
import logging.Logger
import network.DataNotFoundException
import network.ExceptionResult
import network.NetworkException
import network.SuccessResult

class RefreshAuthDataUseCase(
    private val authRepository: AuthRepository,
    dispatcher: CoroutineDispatcher,
) : SuspendUseCase<AuthData, AuthData>(dispatcher) {

    override suspend fun doExecute(params: AuthData) = refreshAuthData(params)

    suspend fun refreshAuthData(authData: AuthData) = authRepository.fetchRefreshedToken(authData).let {
        when (it) {
            is SuccessResult -> it.data

            is ExceptionResult -> {
                // Log the failure only when logging is enabled
                if (DebugFlags.isEnabled) Logger.e(
                    it.exception.message,
                    it.exception
                )
                // Passing the original as the cause means callers handle a single NetworkException
                // type and still keep the underlying trace.
                throw NetworkException(it.exception.message, cause = it.exception)
            }

            else -> throw DataNotFoundException("unable to refresh token")
        }
    }
}
