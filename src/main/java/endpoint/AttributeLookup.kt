package endpoint

import app.multimap.a_2
import app.multimap.b_2

/**
 * The value stored under [key], or null when absent.
 */
internal fun <T : Any> b_2.a(key: a_2<T>): T? = getOrNull(key)
