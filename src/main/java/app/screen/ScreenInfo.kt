/*
 * Holds a required prev string and optional current and section strings.
 */
package app.screen

data class ScreenInfo(
    val prev: String,
    val current: String?,
    val section: String?,
)
