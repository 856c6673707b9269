/*
 * Holds the size limit PatternLruMap reads on every insert; maxSize starts at 0.
 */
package regex

/** Compiled patterns, at most [maxSize]; [map] is its PatternLruMap. */
class PatternCache(val tag: Int, val flag: Boolean) {
    var maxSize = 0
    var map: Any? = null
}
