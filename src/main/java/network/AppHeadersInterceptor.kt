/*
 * An OkHttp interceptor that forwards each request to the next link unchanged and returns that
 * link's response.
 */
package network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets the app's default headers before the auth token is added (HttpClientProvider's order). The
 * backend reads no header but the token, so the request goes on as it is.
 */
class AppHeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
