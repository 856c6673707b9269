/*
 * Use case that logs the user out and reports success as a Boolean. doExecute passes the source
 * string straight to logout.
 */
package app.logout

import android.content.Context
import app.base.BaseApplication
import app.overrides.StringOverrides
import app.result.getOrNull
import app.startup.AppStartupManager
import app.tracking.AnalyticsManager
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher

class LogoutHandler(
    private val repository: AppStartupManager,
    private val analyticsManager: AnalyticsManager,
    private val appContext: Context,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<String, Boolean>(coroutineDispatcher) {

    override suspend fun doExecute(params: String): Boolean {
        return logout(params)
    }

    suspend fun logout(logoutSource: String): Boolean {
        // A null from getOrNull ends logout with false and skips the config sync, the override
        // clearing and the tracking.
        com.bumptech.glide.d.c { repository.performLogout() }.getOrNull() ?: return false

        // Reading stringOverrides.value below builds the overrides first if the lazy has not run
        // yet, then clears them.
        repository.syncRemoteConfig()

        ((appContext.applicationContext as BaseApplication).stringOverrides.value as StringOverrides).overrides.clear()
        analyticsManager.trackLogout(logoutSource)
        return true
    }
}
