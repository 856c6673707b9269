/*
 * Declares getters for the shared context, environment, metrics recorder, event bus and executor;
 * implementations decide where each comes from.
 */
package app.wiring

import android.content.Context
import app.analytics.MetricsRecorder

/** Gives access to the shared components of the process. */
interface ComponentHolder {
    fun getAppContext(): Context
    fun getEnvironment(): Environment
    fun getMetricsRecorder(): MetricsRecorder
    fun getEventBus(): EventBus
    fun getExecutor(): ExecutorService2
}
