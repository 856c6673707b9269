package collections

/** Builders of the small fixed collections the descriptors are made from. */
object CollectionBuilders {
    /** The items in their given order, each once. */
    @JvmStatic
    fun <T> toSet(items: Array<T>): Set<T> = linkedSetOf(*items)
}
