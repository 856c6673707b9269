/*
 * Attaches an access token to a request unless it is tagged otherwise, delegating the header work
 * to the interceptor.
 */
package auth.token

import okhttp3.Request

class AccessTokenRequestCoroutine(
    private val authInterceptor: AuthTokenInterceptor,
    private val request: Request,
) {
    suspend fun run(): Request {
        val tokenProvider = authInterceptor.tokenProvider
        // Untagged requests default to ACCESS_TOKEN, so only requests explicitly tagged NONE pass
        // through unchanged.
        val authType =
            request.tag(AuthType::class.java)
                ?: AuthType.ACCESS_TOKEN
        return when (authType) {
            AuthType.ACCESS_TOKEN ->
                authInterceptor.attachAccessToken(
                    request = request,
                    tokenProvider = tokenProvider,
                )

            AuthType.NONE -> request
        }
    }
}
