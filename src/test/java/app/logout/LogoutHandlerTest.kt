/*
 * Checks two logout rules with an AppStartupManager built by hand. When the LogoutRepository's API
 * throws, logout returns false and a string override set beforehand is still there. When
 * buildSession is called with only two properties set, it reports every missing required property
 * in a single message.
 */
package app.logout

import app.overrides.StringOverrides
import app.startup.AppStartupManager
import app.tracking.AnalyticsManager
import com.valbeto.libraries.logout.data.remote.LogoutResponseDto
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.LogoutApi
import session.LogoutRepository
import session.LogoutServiceProvider
import testing.AppStart

/** The fuller logout's rules: nothing is cleared when the server's logout fails; a crash session names every missing property. */
@RunWith(RobolectricTestRunner::class)
class LogoutHandlerTest {
    @Test
    fun aFailedServerLogoutClearsNothing() = runBlocking {
        // The override in the app's shared StringOverrides acts as a marker: had logout cleared
        // the app's state, it would be gone.
        val overrides = AppStart.app.stringOverrides.value as StringOverrides
        overrides.overrides["greeting"] = "Namaste"
        val offline = object : LogoutApi {
            override suspend fun logout(): LogoutResponseDto = throw IOException("offline")
        }
        val manager = AppStartupManager(0).apply { topLeftCorner = LogoutRepository(LogoutServiceProvider { offline }) }
        // With Dispatchers.Unconfined the handler's work runs on this thread, so both the result
        // and the override are settled when logout returns.
        assertFalse(LogoutHandler(manager, AnalyticsManager(), AppStart.app, Dispatchers.Unconfined).logout("Profile"))
        assertEquals("Namaste", overrides.overrides["greeting"])
    }

    @Test
    fun aSessionNamesEveryMissingRequiredProperty() {
        val manager = AppStartupManager(0).apply {
            topLeftCorner = "generator-1"
            leftEdge = 3
        }
        val error = assertThrows(IllegalStateException::class.java) { manager.buildSession() }
        // The names are space-separated in this order; topLeftCorner and leftEdge were set, so
        // they are left out.
        assertEquals("Missing required properties: identifier startedAt crashed app", error.message)
    }
}
