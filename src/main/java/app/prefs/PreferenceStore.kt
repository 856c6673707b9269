/*
 * Provides encrypted preference files and a property delegate that keeps nullable strings in one
 * of them. A PreferenceStore opens its file lazily, and every delegate read or write goes through
 * store.preferences, so the first property access is what opens the file.
 */
package app.prefs

import android.app.Application
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A preferences file opened through EncryptedPreferencesLambda, so keys and values are stored
 * encrypted. The file is opened on first use, as fetching the Keystore master key is slow.
 */
open class PreferenceStore(
    application: Application,
    val file: Enum<*>
) {
    /**
     * The default lazy mode is synchronized, so concurrent first accesses open the file only once.
     */
    val preferences: SharedPreferences by lazy(EncryptedPreferencesLambda(this, application))
}

/**
 * A nullable string property kept under key in store; setting null removes the entry.
 */
fun preference(store: PreferenceStore, key: PrefKey): ReadWriteProperty<Any?, String?> =
    object : ReadWriteProperty<Any?, String?> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): String? =
            store.preferences.getString(key.key, null)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
            val editor = store.preferences.edit()
            if (value == null) editor.remove(key.key) else editor.putString(key.key, value)
            editor.apply()
        }
    }
