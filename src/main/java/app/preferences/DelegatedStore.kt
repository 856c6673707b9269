/*
 * Pairs a context with a preferencesDataStore delegate, so Java code can call the delegate's
 * getValue with the context and the properties entry.
 */
package app.preferences

import android.content.Context
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A preferences store reached through its property delegate (preferencesDataStore), bound to its context. */
class DelegatedStore(val context: Context, val dataStoreDelegate: ReadOnlyProperty<Context, Any>) {
    companion object {
        /** The delegated property, as the delegate's getValue takes it. */
        @JvmField
        val properties: Array<KProperty<*>> = arrayOf(DelegatedStore::dataStoreDelegate)
    }
}
