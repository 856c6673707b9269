/*
 * Copies a ConfigStore into a detached read-only snapshot and merges extra values into a store.
 * toSnapshot copies both the map and each value list, so later changes to the store never reach
 * the snapshot.
 */
package app.support

import app.multimap.ConfigStore
import app.multimap.NextIdContinuation
import app.multimap.StoreSnapshot

/** Copying and bulk appends for the multimaps in app.multimap. */
object MultimapSupport {
    /** A read-only copy: later changes to [store] do not show through. */
    @JvmStatic
    fun toSnapshot(store: ConfigStore): StoreSnapshot =
        Snapshot(LinkedHashMap<String, List<String>>().apply { store.forEach { (k, v) -> put(k, v.toList()) } })

    /** Appends each key's values after the values the store already holds. */
    @JvmStatic
    fun appendAll(store: ConfigStore, from: Map<out String, List<String>>) {
        from.forEach { (k, v) ->
            val values = store[k]
            // A new key gets its own mutable copy of the incoming list, so later appends to the
            // store never write into the caller's list.
            if (values == null) store.put(k, v.toMutableList()) else values.addAll(v)
        }
    }

    private class Snapshot(private val map: MutableMap<String, List<String>>) : StoreSnapshot, MutableMap<String, List<String>> by map {
        /**
         * Yields one NextIdContinuation per value, keys in insertion order; for example, a with
         * [x, y] gives (a, x) and then (a, y).
         */
        override fun snapshot(): Sequence<NextIdContinuation> =
            map.asSequence().flatMap { (k, v) -> v.asSequence().map { NextIdContinuation(k, it) } }
    }
}
