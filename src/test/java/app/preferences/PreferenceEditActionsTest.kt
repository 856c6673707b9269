/*
 * Checks that the preference edit actions, each handed to DataStore.edit as a suspend block over
 * MutablePreferences, write their keys into a real Preferences DataStore and that the clear action
 * removes them. The store is backed by a file in a temporary folder and runs on its own IO scope.
 * That scope is cancelled at the end so the store's work stops with the test.
 */
package app.preferences

import android.app.Application
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceEditActionsTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Each action object is cast to the suspend block type that edit takes.
     */
    @Suppress("UNCHECKED_CAST")
    private fun block(action: Any) = action as suspend (MutablePreferences) -> Unit

    @Test
    fun editBlocksWriteTheirKeysAndClearEmptiesTheStore() = runBlocking {
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        // The backing file sits in the rule's temporary folder, so every run starts from an empty
        // store.
        val store = PreferenceDataStoreFactory.create(scope = scope) { folder.root.resolve("app.preferences_pb") }

        store.edit(block(SetStringPrefAction("610", null)))
        store.edit(block(SetTokenRegisteredPrefAction(true, null)))
        store.edit(block(SetLastVisitTimeAction(1_700_000_000_000L, null)))
        // edit returns only after its change is written, so this read sees all three values.
        val written = store.data.first()
        assertEquals("610", written[PreferenceKeys.CHANNEL_ID])
        assertEquals(true, written[PushPreferenceKeys.TOKEN_REGISTERED])
        assertEquals(1_700_000_000_000L, written[TimestampPreferenceKeys.LAST_VISIT_TIME])

        // A later write replaces the earlier value.
        store.edit(block(SetStringPrefAction("611", null)))
        assertEquals("611", store.data.first()[PreferenceKeys.CHANNEL_ID])

        store.edit(block(ClearAllPrefsAction(2, null)))
        val cleared = store.data.first()
        assertNull(cleared[PreferenceKeys.CHANNEL_ID])
        assertNull(cleared[PushPreferenceKeys.TOKEN_REGISTERED])
        scope.cancel()
    }
}
