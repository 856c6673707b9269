/*
 * Forwards to Maps.newLinkedHashMap with Any keys and values, for callers that are not typed.
 */
package maps

/** The wallet screens' name for the sized map of view-model providers. */
object MapCapacity {
    fun linkedMapWithSize(expectedSize: Int): LinkedHashMap<Any, Any> = Maps.newLinkedHashMap(expectedSize)
}
