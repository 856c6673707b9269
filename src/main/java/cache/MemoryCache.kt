/*
 * reset zeroes only hits, clear empties the map, and trim evicts entries in insertion order.
 */
package cache

/** An in-memory cache of at most maxSize values; sign-out resets its count, clears and trims it. */
class MemoryCache(private val maxSize: Int) {
    private val entries = LinkedHashMap<Any, Any>()
    var hits = 0
        private set

    fun reset() {
        hits = 0
    }

    fun clear() {
        entries.clear()
    }

    /** Drops the eldest values over maxSize. */
    fun trim() {
        // Removes from the oldest end until the size fits: six entries with a maxSize of 4 lose
        // the first two.
        val it = entries.keys.iterator()
        while (entries.size > maxSize && it.hasNext()) {
            it.next()
            it.remove()
        }
    }
}
