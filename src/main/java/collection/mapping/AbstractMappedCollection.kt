/*
 * Presents a source collection through the collection interface; size and emptiness come straight
 * from the source.
 */
package collection.mapping

/**
 * Read side of a collection seen through a pair of conversions: lookups convert the argument to
 * source form and ask the source collection. Writes are left to the subclass.
 */
internal abstract class AbstractMappedCollection(
    private val source: MutableCollection<Any?>,
    private val sourceToDestination: (Any?) -> Any?,
    private val destinationToSource: (Any?) -> Any?
) : MutableCollection<Any?> {
    override val size: Int
        get() = source.size

    override fun isEmpty(): Boolean = source.isEmpty()

    /**
     * The element is converted back to source form before the lookup, so results are right only
     * when destinationToSource inverts sourceToDestination.
     */
    override fun contains(element: Any?): Boolean = source.contains(destinationToSource(element))

    /**
     * An empty elements collection gives true.
     */
    override fun containsAll(elements: Collection<Any?>): Boolean = elements.all { contains(it) }
}
