/*
 * Serializes token refresh after a rejected request: under the authenticator's shared mutex it
 * reuses a token another caller already stored, or else refreshes through the provider, then
 * rebuilds the request with withAccessToken, which also enforces the retry limit.
 */
package auth.token

import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

class TokenRefreshCoroutine(
    private val authenticator: TokenAuthenticator,
    private val oldToken: String?,
    private val request: Response,
    private val retryCount: Int,
) {
    suspend fun run(): Request? {
        // Unlocked in finally, so a throwing provider cannot leave later refreshes blocked.
        authenticator.refreshMutex.lock()
        try {
            val currentStoredToken =
                authenticator.tokenProvider.getAuthCredentials()?.authToken
            if (Timber.treeCount > 0) Timber.tag("TokenAuthenticator").d("Checking stored token")
            // If token was refreshed by another request, use it
            if (currentStoredToken != null && currentStoredToken != oldToken) {
                if (Timber.treeCount > 0) Timber.tag("TokenAuthenticator").d("Token already refreshed, retrying with new token")
                return authenticator.withAccessToken(
                    request = request.request,
                    token = currentStoredToken,
                    retryCount = retryCount,
                )
            }

            // Reached only when no newer token is stored; a failed refresh gives null, and
            // returning null tells OkHttp not to retry.
            val newToken = authenticator.tokenProvider.getAccessToken()
            return newToken?.let {
                authenticator.withAccessToken(
                    request = request.request,
                    token = it,
                    retryCount = retryCount,
                )
            }
        } finally {
            authenticator.refreshMutex.unlock()
        }
    }
}
