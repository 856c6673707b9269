/*
 * Runtime retention lets the timeout on a service method be read by reflection when the call runs.
 */
package timeout

import java.util.concurrent.TimeUnit

/**
 * Per-call connect, read and write timeout for a retrofit service method (see TimeoutInterceptor).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Timeout(val timeout: Duration) {
    annotation class Duration(val duration: Int, val unit: TimeUnit)
}
