/*
 * A compile-time string constant, inlined at each use, that names one flag.
 */
package analytics

/** Names of analytics feature flags. */
object AnalyticsFlags {
    const val SESSION_START_HOOK = "session_start_hook"
}
