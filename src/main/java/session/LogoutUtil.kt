/*
 * logout builds a fresh repository and a lazily made service on each call, so every flow makes its
 * own Retrofit service. clearSession doesn't depend on that flow's result; callers decide whether
 * to wait for the server.
 */
package session

import android.app.Application
import androidx.datastore.preferences.core.edit
import app.base.BaseApplication
import app.data.RemoteCallContinuation
import kotlinx.coroutines.flow.Flow
import network.ViewState

/** The profile's way out of the session: the server's logout, then the session kept on the phone cleared. */
class LogoutUtil(val app: Application) {
    /**
     * A getter, so the component is fetched on each use; an app that isn't a BaseApplication
     * throws ClassCastException.
     */
    private val core get() = (app as BaseApplication).coreComponent()

    /** Each collection calls the server's logout and emits its loading, answer (logged out or not) or failure. */
    fun logout(): Flow<ViewState<Any?>> =
        RemoteCallContinuation(LogoutRepository(LogoutServiceProvider { core.sessionRetrofit().create(LogoutApi::class.java) }), 3).asFlow()

    /** Forgets the signed-in reporter: tokens, id and the login state the start routes by. */
    suspend fun clearSession() {
        core.deviceInfoProvider().apply {
            authToken = null
            refreshToken = null
            reporterId = null
        }
        val storage = core.loginPreferenceDataSource().loginPreferenceStorage
        // Clears every key of the login preference DataStore and suspends until the write is done.
        with(storage) { context.getDataStore }.edit { it.clear() }
    }
}
