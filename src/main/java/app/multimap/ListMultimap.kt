/*
 * Wraps a LinkedHashMap of keys to value lists as a mutable map and sends every map call straight
 * to it. On top of that it adds multimap operations: flattening to key-value pairs, removing or
 * testing values within one key's list, appending whole maps, and replacing a key with a single
 * value. Equality, hashing and text come from the wrapped map.
 */
package app.multimap

import app.support.MultimapSupport

/**
 * The passed map is used directly, not copied, so changes made through either reference show in
 * both.
 */
class ListMultimap(val map: LinkedHashMap<String, MutableList<String>>) : ConfigStore, MutableMap<String, MutableList<String>> {
    override val entries: MutableSet<MutableMap.MutableEntry<String, MutableList<String>>>
        get() = map.entries
    override val keys: MutableSet<String>
        get() = map.keys

    override val values: MutableCollection<MutableList<String>>
        get() = map.values

    override val size: Int
        get() = map.size

    override fun containsKey(key: String): Boolean = map.containsKey(key)

    override fun containsValue(value: MutableList<String>): Boolean = map.containsValue(value)

    override fun get(key: String): MutableList<String>? = map.get(key)

    override fun isEmpty(): Boolean = map.isEmpty()

    override fun clear() {
        map.clear()
    }

    /**
     * Replaces the key's whole list and returns the old one, or null if the key was absent.
     */
    override fun put(key: String, value: MutableList<String>): MutableList<String>? =
        map.put(key, value)

    override fun putAll(from: Map<out String, MutableList<String>>) {
        map.putAll(from)
    }

    override fun remove(key: String): MutableList<String>? = map.remove(key)

    // Yields one entry for every value of every key.
    override fun snapshot(): Sequence<NextIdContinuation> {
        // Built lazily, so it reads the map only when iterated, in insertion order; for example,
        // a=[1, 2], b=[] yields (a,1) and (a,2), and nothing for b.
        return sequence {
            for ((k, v) in map) {
                for (value in v) {
                    yield(NextIdContinuation(k, value))
                }
            }
        }
    }

    override fun asSnapshot(): StoreSnapshot {
        return MultimapSupport.toSnapshot(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equal only to another ListMultimap whose map holds the same keys and lists.
        return if (other == null || ListMultimap::class.java != other.javaClass) false else map == (other as ListMultimap).map
    }

    override fun hashCode(): Int {
        return map.hashCode()
    }

    override fun toString(): String {
        return map.toString()
    }

    /**
     * Removes the given values from the key's list; returns whether the list changed.
     */
    override fun removeAllFrom(key: String, values: Collection<String>): Boolean {
        // A missing key gives false and leaves the map unchanged.
        return get(key)?.removeAll(values) ?: false
    }

    /**
     * Whether the key's list holds the value.
     */
    override fun matchesPair(s: String, s1: String): Boolean {
        return get(s)?.contains(s1) ?: false
    }

    override fun putAllEntries(from: Map<out String, List<String>>) {
        MultimapSupport.appendAll(this, from)
    }

    // Replaces the values of [key] with just [value].
    override fun putSingle(key: String, value: String): MutableList<String>? =
        put(key, mutableListOf(value))
}
