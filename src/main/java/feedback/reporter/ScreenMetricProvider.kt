/*
 * Holds the Context that DbReportBuilder reads display metrics from.
 */
package feedback.reporter

import android.content.Context

class ScreenMetricProvider(
    val context: Context,
)
