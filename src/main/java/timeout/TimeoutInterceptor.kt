/*
 * Applies a per-call timeout: when the Retrofit method being invoked carries a Timeout annotation,
 * its duration and unit replace the connect, read and write timeouts for that one request.
 */
package timeout

import X.r0_2
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation
import timber.log.Timber

internal class TimeoutInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    var chain = chain
    val request = chain.request()
    // Requests not built by Retrofit carry no Invocation tag, so method and timeout are null and
    // the defaults stay.
    val method = request.tag(Invocation::class.java)?.method()
    val timeout = method?.getAnnotation(Timeout::class.java)

    // Override the timeouts if the Timeout annotation is present on the invoked method.
    if (timeout != null) {
      if (Timber.treeCount > 0) {
        timeout.timeout.unit.toMillis(timeout.timeout.duration.toLong())
        r0_2.s(4)
      }
      // Each withXTimeout returns a new chain, so the result is reassigned and the last one
      // proceeds.
      chain = chain.withConnectTimeout(
        timeout.timeout.duration,
        timeout.timeout.unit,
      )
      chain = chain.withReadTimeout(timeout.timeout.duration, timeout.timeout.unit)
      chain = chain.withWriteTimeout(timeout.timeout.duration, timeout.timeout.unit)
    }

    return chain.proceed(request)
  }
}
