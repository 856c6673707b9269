/*
 * Keeps string overrides in an insertion-ordered map that accepts a null key. lookup prefers a
 * stored value over the caller's default, and store replaces any earlier value for the key. Both
 * log only while a Timber tree is planted.
 */
package app.overrides

import logging.Logger2
import timber.log.Timber

import java.util.LinkedHashMap

class StringOverrides {

    val overrides: LinkedHashMap<String?, String> = LinkedHashMap()

    fun lookup(
        key: String?,
        defaultValue: String?,
    ): String? {
        val override = overrides[key]
        val result = override ?: defaultValue
        if (Timber.treeCount > 0) {
            Logger2.log(3)
        }
        return result
    }

    fun store(
        key: String?,
        value: String,
    ) {
        if (Timber.treeCount > 0) {
            Logger2.log(3)
        }
        overrides[key] = value
    }
}
