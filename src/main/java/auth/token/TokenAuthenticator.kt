package auth.token

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import timber.log.Timber
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex

/**
 * Authenticator that handles token refresh when HTTP 401 Unauthorized response is received.
 *
 * This class attempts to refresh the authentication token (access token) using the provided
 * [tokenProvider]. It also prevents infinite loops by limiting the number of retry attempts.
 *
 * Usage involves providing a valid [AuthTokenProvider] implementation that can:
 * - Retrieve the current authentication credentials.
 * - Refresh the access token when necessary.
 *
 * If the token refresh fails, the original request will not be retried.
 */
class TokenAuthenticator(
    val tokenProvider: AuthTokenProvider,
) : Authenticator {
    // Mutex to prevent concurrent refresh attempts
    val refreshMutex = Mutex()

    /**
     * Returning null tells the HTTP client not to retry and to deliver the 401 as is.
     */
    override fun authenticate(
        route: Route?,
        response: Response,
    ): Request? {
        if (Timber.treeCount > 0) Timber.tag("TokenAuthenticator").d("authenticate : ${response.request}")
        // Only requests that carried an access token are retried
        val httpResponseStatusCode = response.request.headers["at"]
        if (httpResponseStatusCode != null) {
            // Counts the response plus every prior response; a first 401 gives 1, a 401 on the
            // first retry gives 2.
            val retryCount: Int =
                run {
                    var i = 0
                    generateSequence(response, ResponseFieldSelector)
                        .forEach {
                            i++
                        }
                    i
                }

            if (Timber.treeCount > 0) Timber.tag("TokenAuthenticator").d("Retry count: $retryCount")

            val oldToken = response.request.headers["at"]
            if (Timber.treeCount > 0) Timber.tag("TokenAuthenticator").d("Old token found")

            // Authenticator is synchronous, so the refresh runs under runBlocking on the calling
            // thread.
            return runBlocking {
                TokenRefreshCoroutine(
                    authenticator = this@TokenAuthenticator,
                    oldToken = oldToken,
                    request = response,
                    retryCount = retryCount,
                ).run()
            }
        } else {
            return null
        }
    }

    fun withAccessToken(
        request: Request,
        token: String,
        retryCount: Int,
    ): Request? {
        // With the count above, a request is retried after its first and second 401 and dropped at
        // the third.
        if (retryCount > 2) {
            if (Timber.treeCount > 0) Timber.tag("TokenAuthenticator").d("Too many retries failed, give up")
            // Too many retries, give up
            return null
        }
        return request.newBuilder().apply {
            // Dropping the old value first ensures the retried request carries exactly one "at"
            // header.
            removeHeader("at")
            header("at", token)
        }.build()
    }
}
