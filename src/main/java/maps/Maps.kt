/*
 * Presizes linked maps so they hold the expected number of entries without rehashing.
 */
package maps

/**
 * Typed maps for the hand-written graphs, sized up front for the number of entries they will hold.
 */
object Maps {
    /**
     * Example: 12 gives 12 / 0.75 + 1 = 17; a value below 3 gives one more than expected, so 2
     * gives 3.
     */
    fun <K, V> newLinkedHashMap(expectedSize: Int): LinkedHashMap<K, V> =
        LinkedHashMap(if (expectedSize < 3) expectedSize + 1 else (expectedSize / 0.75f + 1f).toInt())
}
