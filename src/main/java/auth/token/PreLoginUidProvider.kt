package auth.token

import auth2.AuthSuspendAction
import auth2.LoadAuthDataUseCase
import com.valbeto.libraries.core.authentication.AuthData

/**
 * Provides the pre-login user id.
 *
 * @property getAuthCredentialsUseCase Use case to load the current authentication data.
 * @property generatePreLoginUidUseCase Use case to generate a pre-login user id.
 */
class PreLoginUidProvider(
    private val getAuthCredentialsUseCase: LoadAuthDataUseCase,
    private val generatePreLoginUidUseCase: AuthSuspendAction,
) {
    /**
     * Runs the pre-login user id generation.
     * @return The generated data or null if not available.
     */
    suspend fun getAuthCredentials(): AuthData? =
        generatePreLoginUidUseCase.executeSafely(Unit).getOrNull()

    /**
     * Retrieves the user id of the stored authentication data.
     * @return The user id or null if unavailable.
     */
    suspend fun getPreLoginUid(): String? {
        // Reads stored data only; unlike getAuthCredentials, it never triggers generation of a new
        // id.
        val authData =
            getAuthCredentialsUseCase
                .executeSafely(Unit)
                .getOrNull()
        // Null both when loading fails and when the stored data has no user id.
        return authData?.userId
    }
}
