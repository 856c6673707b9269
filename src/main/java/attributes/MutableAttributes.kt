/*
 * Implements Attributes over an insertion-ordered map, where putSession overwrites any earlier
 * value for the same key.
 */
package attributes

import attrs.AttributeKey
import attrs.Attributes

/** An empty attribute store backed by a map. */
fun mutableAttributes(): MapAttributes = MapAttributes()

/** Attributes kept in [storage], one value per key. */
class MapAttributes : Attributes {
    val storage: MutableMap<AttributeKey<*>, Any> = LinkedHashMap()

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> loadSession(key: AttributeKey<T>): T? = storage[key] as T?

    override fun <T : Any> hasSession(key: AttributeKey<T>): Boolean = storage.containsKey(key)

    // Returns the live key set, so it changes as values are put.
    override fun keys(): Set<AttributeKey<*>> = storage.keys

    override fun <T : Any> putSession(key: AttributeKey<T>, `object`: T) {
        storage[key] = `object`
    }

    override val isEmpty: Boolean
        get() = storage.isEmpty()
}
