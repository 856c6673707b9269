package com.bumptech.glide

import net.lorralin.FeedLocalDataSource
import net.lorralin.HeaderMap

/**
 * Shared walk over name-to-values maps: calls [action] once per name with that name's values.
 */
object c {
    @JvmStatic
    fun f(values: Any, action: Function2<Any?, Any?, Unit>) {
        when (values) {
            is HeaderMap -> values.names().forEach { action(it, values.getAll(it)) }
            is FeedLocalDataSource -> values.names().forEach { action(it, values.getAll(it)) }
            else -> throw IllegalArgumentException("not a values map: ${values.javaClass.name}")
        }
    }
}
