package collectionfactories

/**
 * Maps for the hand-written graphs, sized up front for the number of entries they will hold.
 */
object MapFactory {
    // Capacity for the expected size at the default load factor, so filling it never rehashes.
    fun newLinkedHashMap(expectedSize: Int): LinkedHashMap<Any, Any> =
        LinkedHashMap(if (expectedSize < 3) expectedSize + 1 else (expectedSize / 0.75f + 1f).toInt())
}
