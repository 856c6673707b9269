package timeout

import provider.DaggerProvider

/** The network's fixed factories that HttpClientProvider takes without a supplier. */
internal object Defaults {
    // A new interceptor per client; it keeps no state.
    val timeoutInterceptorFactory: DaggerProvider<TimeoutInterceptor> = DaggerProvider { TimeoutInterceptor() }
}
