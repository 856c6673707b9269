/*
 * intercept calls chain.proceed with the request exactly as it came and returns that response,
 * adding nothing.
 */
package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The network-level debug interceptor (HttpClientProvider adds it as a network interceptor); in
 * release builds it passes each exchange on unchanged.
 */
class OkHttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
