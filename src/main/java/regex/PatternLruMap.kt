/*
 * Keeps compiled patterns by their source text in access order.
 */
package regex

import java.util.regex.Pattern

/** Least recently used patterns are dropped once the cache holds more than its maxSize. */
class PatternLruMap(private val cache: PatternCache, initialCapacity: Int) :
    LinkedHashMap<String, Pattern>(initialCapacity, 0.75f, true) {
    /**
     * Runs after each put: with maxSize 2, a third pattern drops the least recently used one.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Pattern>?): Boolean = size > cache.maxSize
}
