/*
 * Reads and writes session credentials by DataSourceKey in DeviceInfoProvider, and refreshes
 * tokens through the remote API. getAuthCredential first makes sure a pre-login uid exists, then
 * builds AuthData from getCredential, so USER_ID falls back to that uid until a reporter id is
 * saved. fetchRefreshedToken turns the API's answer into AuthData, or any failure into an
 * ExceptionResult.
 */
package auth.data

import app.prefs.DeviceInfoProvider
import auth.AuthRemoteDataSource
import auth.token.TokenType
import auth2.DataSourceKey
import com.valbeto.libraries.core.authentication.AuthData
import com.valbeto.libraries.core.authentication.data.AuthApiRequestDTO
import java.util.UUID
import kotlinx.coroutines.CancellationException
import network.ApiCall
import network.ExceptionResult
import network.SuccessResult
import network.ViewState

/**
 * The session's credentials, kept in the encrypted credential store, and their refresh. The same
 * remote data source as auth.AuthRepository, which SuspendApiCall's case 4 names.
 */
class AuthRepository(
    private val credentialPreference: DeviceInfoProvider,
    val remoteDataSource: AuthRemoteDataSource,
) {
    /**
     * The user id is the reporter id once logged in, before that the pre-login uid.
     */
    fun getCredential(key: DataSourceKey): String? = when (key.key) {
        DataSourceKey.Key.AUTH_TOKEN -> credentialPreference.authToken
        DataSourceKey.Key.REFRESH_TOKEN -> credentialPreference.refreshToken
        // Falls back to the pre-login uid only while no reporter id is stored; it gives null if
        // neither is set.
        DataSourceKey.Key.USER_ID -> credentialPreference.reporterId ?: credentialPreference.preLoginUid
    }

    fun saveCredential(key: DataSourceKey, value: String) {
        when (key.key) {
            DataSourceKey.Key.AUTH_TOKEN -> credentialPreference.authToken = value
            DataSourceKey.Key.REFRESH_TOKEN -> credentialPreference.refreshToken = value
            // Saving USER_ID sets only the reporter id. The pre-login uid stays stored and is read
            // again only when the reporter id is null.
            DataSourceKey.Key.USER_ID -> credentialPreference.reporterId = value
        }
    }

    /**
     * The stored credentials; a pre-login uid is made and kept on first use, so every install has
     * a user id before anyone logs in.
     */
    fun getAuthCredential(): AuthData {
        // Checked on every call, so a uid is made only the first time. For example, a fresh
        // install with no login gets this new uid as its userId.
        if (credentialPreference.preLoginUid == null) {
            credentialPreference.preLoginUid = UUID.randomUUID().toString()
        }
        return AuthData(
            authToken = getCredential(DataSourceKey(DataSourceKey.Key.AUTH_TOKEN)),
            refreshToken = getCredential(DataSourceKey(DataSourceKey.Key.REFRESH_TOKEN)),
            userId = getCredential(DataSourceKey(DataSourceKey.Key.USER_ID)),
        )
    }

    /**
     * Asks the backend for a new token pair (the same mapping as SuspendApiCall's case 4).
     */
    suspend fun fetchRefreshedToken(authData: AuthData): ViewState<AuthData> = try {
        // Sends the current user id and both tokens in the request body, and tags the request
        // TokenType.NONE.
        val response = remoteDataSource.api.refreshAccessToken(
            AuthApiRequestDTO(
                reporterId = authData.userId,
                authToken = authData.authToken,
                refreshToken = authData.refreshToken,
            ),
            TokenType.NONE,
        )
        // The new pair is only returned, not written to the credential store here; the response's
        // reporterId becomes the userId.
        SuccessResult(
            response.data.run { AuthData(authToken = authToken, refreshToken = refreshToken, userId = reporterId) },
        )
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the calling coroutine still cancels; other exceptions,
        // including the HTTP errors Retrofit throws, become ExceptionResult.
        throw e
    } catch (e: Exception) {
        // Keeps the exception together with what ApiCall.errorDataOf derives from it.
        ExceptionResult(e, ApiCall.errorDataOf(e))
    }
}
