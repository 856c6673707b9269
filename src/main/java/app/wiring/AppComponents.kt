/*
 * Holds the process's shared components as read-only properties set at construction. It also
 * provides two null checks that throw IllegalStateException, each with its own message, for a
 * missing component.
 */
package app.wiring

import android.content.Context
import app.analytics.MetricsRecorder

/** The process-wide component set that [ComponentHolder]s read from. */
class AppComponents(
    val appContext: Context,
    val environment: Environment,
    val sessionConfig: SessionConfig,
    val cacheConfig: CacheConfig,
    val eventBus: EventBus,
    val executor: ExecutorService2,
    val metricsRecorder: MetricsRecorder,
) {
    companion object {
        // A component read before it was built is a wiring fault, so it fails here and not later.
        @JvmStatic
        fun ensureCreated(component: Any?) {
            checkNotNull(component) { "Component not created" }
        }

        @JvmStatic
        fun ensureInitialized(component: Any?) {
            // Works the same as ensureCreated; only the message differs.
            checkNotNull(component) { "Component not initialized" }
        }
    }
}
