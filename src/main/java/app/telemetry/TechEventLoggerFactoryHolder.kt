/*
 * A single provider instance, shared through INSTANCE, whose get always returns the
 * TechEventLogger object itself.
 */
package app.telemetry

import analytics.log.TechEventLogger

/** Provides the app's tech-event logger; one holder, since the logger is fixed rather than injected. */
class TechEventLoggerFactoryHolder private constructor() : v9.c<TechEventLogger> {
    override fun get(): TechEventLogger = TechEventLogger

    companion object {
        @JvmField
        val INSTANCE = TechEventLoggerFactoryHolder()
    }
}
