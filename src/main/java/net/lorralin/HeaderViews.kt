/*
 * Two read-only header interfaces. HeaderMap offers single-value and multi-value lookup by name
 * plus a membership test; FeedLocalDataSource offers multi-value lookup and an emptiness check,
 * but has no single-value get.
 */
package net.lorralin

/**
 * Read-only header lookup by name; each name may carry several values.
 */
interface HeaderMap {
    fun entries(): Set<String>
    fun forEach(action: Function2<Any?, Any?, Unit>)
    fun isCaseInsensitive(): Boolean
    operator fun contains(key: String): Boolean
    fun getAll(name: String): List<String>
    fun get(name: String): String?
    fun names(): Set<String>
}

/**
 * Read-only header values that can also say whether there are none.
 */
interface FeedLocalDataSource {
    fun entries(): Set<String>
    fun forEach(action: Function2<Any?, Any?, Unit>)
    fun isCaseInsensitive(): Boolean
    fun getAll(name: String): List<String>
    val isEmpty: Boolean
    fun names(): Set<String>
}
