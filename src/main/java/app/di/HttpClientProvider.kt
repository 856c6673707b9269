/*
 * Produces an OkHttpClient derived from an upstream client, adding header, auth-token, Chucker and
 * timeout application interceptors, a network interceptor and a token authenticator. Each get()
 * call pulls fresh values from every supplier and builds a new client through newBuilder, so the
 * upstream instance is not changed. The result is typed Any, so callers must cast it.
 */
package app.di

import auth.token.AuthTokenInterceptor
import auth.token.TokenAuthenticator
import chucker.ChuckerInterceptor
import app.state.DaggerComponent
import network.AppHeadersInterceptor
import interceptor.OkHttpInterceptor
import okhttp3.OkHttpClient
import provider.DaggerProvider
import supplier.Supplier
import timeout.Defaults
import timeout.TimeoutInterceptor

/**
 * Provider class for OkHttpClient. Adds custom interceptors as dependencies and adds it to the provided client
 */
class HttpClientProvider(
    private val container: DaggerComponent,
    private val upstreamClientProvider: Supplier<OkHttpClient>,
    private val addDefaultHeaderInterceptorProvider: Supplier<AppHeadersInterceptor>,
    private val addAuthTokenInterceptorProvider: Supplier<AuthTokenInterceptor>,
    private val tokenAuthenticatorProvider: Supplier<TokenAuthenticator>,
    private val okHttpInterceptorProvider: Supplier<OkHttpInterceptor>,
    private val chuckerInterceptorProvider: Supplier<ChuckerInterceptor>
) : Supplier<Any> {
    /**
     * Taken from a shared default factory instead of being injected like the other interceptors.
     */
    private val timeoutInterceptorProvider: DaggerProvider<TimeoutInterceptor> = Defaults.timeoutInterceptorFactory

    override fun get(): Any {
        val okHttpClient = upstreamClientProvider.get()
        val addDefaultHeaderInterceptor = addDefaultHeaderInterceptorProvider.get()
        val addAuthTokenInterceptor = addAuthTokenInterceptorProvider.get()
        val authenticator = tokenAuthenticatorProvider.get()
        val okHttpInterceptor = okHttpInterceptorProvider.get()
        val chuckerInterceptor = chuckerInterceptorProvider.get()
        val timeoutInterceptor = timeoutInterceptorProvider.get()

        // Application interceptors run in the order added, so Chucker sees requests after the
        // header and token interceptors have run. The network interceptor runs only for real
        // network exchanges, and the authenticator answers 401 challenges.
        return okHttpClient.newBuilder()
            .addInterceptor(addDefaultHeaderInterceptor)
            .addInterceptor(addAuthTokenInterceptor)
            .authenticator(authenticator)
            .addInterceptor(chuckerInterceptor)
            .addNetworkInterceptor(okHttpInterceptor)
            .addInterceptor(timeoutInterceptor)
            .build()
    }

}
