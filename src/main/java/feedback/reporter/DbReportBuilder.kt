/*
 * Builds a plain-text diagnostic report with one labelled line per value, each ending in a space
 * and a newline. It combines the pre-login uid, device and app details from SessionTracker, and
 * the display width, height and density read through the Context held by ScreenMetricProvider.
 */
package feedback.reporter

import app.base.SessionTracker
import auth.token.PreLoginUidProvider

class DbReportBuilder constructor(
    private val authUidProvider: PreLoginUidProvider,
    private val screenMetricInfoProvider: ScreenMetricProvider,
    private val appInfo: SessionTracker,
) {
    suspend fun buildReport(): String =
        StringBuilder().run {
            // A null pre-login uid is written as an empty value, so the ID line is always present.
            append(
                String.format(
                    "DB Reporter ID : %s \n",
                    authUidProvider.getPreLoginUid() ?: "",
                ),
            )
            append(String.format("Device Name : %s \n", appInfo.getDeviceInfo()))
            append(String.format("Android Version : %s \n", appInfo.getOsVersion()))
            append(String.format("App Version : %s \n", appInfo.getAppVersionName()))
            append(String.format("App Version Code : %s \n", appInfo.getAppVersionCode()))

            append(
                String.format(
                    "Device Width (in px) : %s \n",
                    screenMetricInfoProvider.context.resources.displayMetrics.widthPixels,
                ),
            )
            append(
                String.format(
                    "Device Height (in px) : %s \n",
                    screenMetricInfoProvider.context.resources.displayMetrics.heightPixels,
                ),
            )
            // Density is a Float, so %s prints it in decimal form, for example 2.75. The extra
            // newline leaves a blank line after the report.
            append(
                String.format(
                    "Screen Density : %s \n\n",
                    screenMetricInfoProvider.context.resources.displayMetrics.density,
                ),
            )
            toString()
        }
}
