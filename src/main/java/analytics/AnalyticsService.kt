/*
 * Config answers flag checks per app id by flag name, and Experiments receives the session-start
 * call.
 */
package analytics

/** The analytics service a worker runs for. */
interface AnalyticsService {
    val config: Config

    fun isEnabled(): Boolean

    fun experiments(): Experiments

    interface Config {
        fun isFlagEnabled(appId: String?, flag: String): Boolean
    }

    interface Experiments {
        fun onSessionStart()
    }
}
