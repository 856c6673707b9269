/*
 * Reads the stored reporter id through the application's core component and answers true when none
 * is stored.
 */
package onboarding

import android.content.Context
import app.base.BaseApplication

/**
 * Whether the app is back at its start state, with no reporter signed in (the onboarding
 * controller then routes to login). hostGroupId is the screen asking.
 */
class AppStatusChecker(
    private val context: Context,
    private val hostGroupId: String?,
) {
    /**
     * The application context must be a BaseApplication, or the cast throws; the result is never
     * null.
     */
    suspend fun check(): Boolean? =
        (context.applicationContext as BaseApplication).coreComponent().loginPreferenceDataSource().getReporterId() == null
}
