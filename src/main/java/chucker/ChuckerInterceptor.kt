/*
 * Forwards the chain's own request and returns its response untouched, so keeping it in the client
 * changes no traffic.
 */
package chucker

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The HTTP inspector's interceptor as release builds carry it (the inspector's no-op form): it
 * records nothing and passes each call on unchanged.
 */
class ChuckerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
