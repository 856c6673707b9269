/*
 * Holds the update type that UpdateCallback switches on, plus an interval in days.
 */
package appupdate

internal data class Config(
    val type: String, val intervalInDays: Long
)
