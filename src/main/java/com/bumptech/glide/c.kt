/*
 * Applies one callback to each name of three map-like types, passing the list of values for that
 * name.
 */
package com.bumptech.glide

import app.multimap.PreferenceReader
import net.lorralin.FeedLocalDataSource
import net.lorralin.HeaderMap

/**
 * Shared walk over name-to-values maps: calls [action] once per name with that name's values.
 */
object c {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <K, V> f(values: Any, action: Function2<K, V, Unit>) {
        // The cast drops the generic types, so K and V are never checked against the real names
        // and values.
        val act = action as Function2<Any?, Any?, Unit>
        // Any other type throws IllegalArgumentException, which names the type's class.
        when (values) {
            is HeaderMap -> values.names().forEach { act(it, values.getAll(it)) }
            is FeedLocalDataSource -> values.names().forEach { act(it, values.getAll(it)) }
            is PreferenceReader -> values.names().forEach { act(it, values.getList(it as String)) }
            else -> throw IllegalArgumentException("not a values map: ${values.javaClass.name}")
        }
    }
}
