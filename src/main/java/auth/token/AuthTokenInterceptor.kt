package auth.token

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import kotlinx.coroutines.runBlocking
import P8.AuthTokenNotFoundException

/**
 * Interceptor that adds the authentication token to outgoing requests.
 *
 * Retrieves the current authentication token from the provided [tokenProvider]
 * and sets it as the "at" header of the request. This enables
 * authorized access to protected API endpoints.
 *
 * If the token is missing for a request that requires authentication,
 * an [AuthTokenNotFoundException] will be thrown.
 */
class AuthTokenInterceptor(
    val tokenProvider: AuthTokenProvider,
) : Interceptor {
    /**
     * The interceptor API is synchronous, so the suspending token lookup is bridged with
     * runBlocking, blocking the calling network thread until it finishes.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request =
            runBlocking {
                AccessTokenRequestCoroutine(
                    authInterceptor = this@AuthTokenInterceptor,
                    request = chain.request(),
                ).run()
            }
        return chain.proceed(request)
    }

    /**
     * Throws instead of sending the request unauthenticated when no stored token exists.
     */
    suspend fun attachAccessToken(
        request: Request,
        tokenProvider: AuthTokenProvider,
    ): Request =
        request.newBuilder().apply {
            val accessToken =
                tokenProvider.getAuthCredentials()?.authToken
                    ?: throw AuthTokenNotFoundException("auth token not found, so please re-login again")
            // header replaces any existing "at" value rather than adding a second one.
            header("at", accessToken)
        }.build()
}
