package auth.token

import auth2.AuthToken
import auth2.LoadAuthDataUseCase
import auth2.RefreshAuthDataUseCase
import auth2.RefreshToken
import auth2.SaveAuthCredentialUseCase
import auth2.UserId
import timber.log.Timber
import com.valbeto.libraries.core.authentication.AuthData
import network.ExceptionResult
import network.SuccessResult

/**
 * Provides access and refresh tokens for authentication purposes.
 *
 * This class is responsible for retrieving the current authentication credentials
 * and refreshing the access token. It uses the provided use cases
 * to load, refresh and save authentication data.
 *
 * @property getAuthCredentialsUseCase Use case to load the current authentication data.
 * @property updateAuthCredentialsUseCase Use case to save updated authentication credentials.
 * @property refreshAuthCredentialsUseCase Use case to refresh the authentication credentials.
 */
class AuthTokenProvider(
    private val getAuthCredentialsUseCase: LoadAuthDataUseCase,
    private val updateAuthCredentialsUseCase: SaveAuthCredentialUseCase,
    private val refreshAuthCredentialsUseCase: RefreshAuthDataUseCase,
) {
    /**
     * Retrieves the current authentication credentials.
     * @return The current tokens or null if not available.
     */
    suspend fun getAuthCredentials(): AuthData? =
        getAuthCredentialsUseCase.executeSafely(Unit).getOrNull()

    /**
     * Refreshes the credentials, stores the new values and returns the new access token.
     * @return The new access token or null if the refresh failed.
     */
    suspend fun getAccessToken(): String? {
        // With no stored data the refresh is still attempted, using an AuthData built from three
        // empty strings.
        val authData =
            getAuthCredentialsUseCase.executeSafely(Unit)
                .getOrNull() ?: EMPTY_AUTH_DATA
        val authReponse = refreshAuthCredentialsUseCase.executeSafely(authData)

        when (authReponse) {
            is SuccessResult -> {
                // Each returned field is saved separately and only when non-null, so a partial
                // response keeps the other stored values.
                return authReponse.data.also {
                    it.authToken?.let { token -> updateAuthCredentialsUseCase.executeSafely(AuthToken(token)) }
                    it.userId?.let { uid -> updateAuthCredentialsUseCase.executeSafely(UserId(uid)) }
                    it.refreshToken?.let { refToken ->
                        updateAuthCredentialsUseCase.executeSafely(
                            RefreshToken(refToken),
                        )
                    }
                    // The log calls are guarded so the message string is only built when a logging
                    // tree is planted.
                    if (Timber.treeCount > 0) {
                        Timber.d("Token refreshed for user ${it.userId}")
                    }
                }.authToken
            }
            is ExceptionResult -> {
                if (Timber.treeCount > 0) {
                    Timber.d("Token refresh failed: $authReponse")
                }
                // A failed refresh yields null, which makes the authenticator give up on the
                // request.
                return null
            }
            else -> throw IllegalAccessException("Result should be Success or Error for AuthTokenProvider")
        }
    }

    companion object {
        /**
         * Placeholder passed to the refresh use case when nothing is stored.
         */
        private val EMPTY_AUTH_DATA =
            AuthData(
                "",
                "",
                "",
            )
    }
}
