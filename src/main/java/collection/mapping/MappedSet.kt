/*
 * Presents a backing mutable set through two conversion functions. Reads pass each source element
 * through sourceToDestination, and writes pass their argument through destinationToSource before
 * touching the source. Every change goes straight to the source set, so this view holds no
 * elements of its own. Bulk operations convert the argument collection with toMappedCollection and
 * hand it to the source's own bulk method.
 */
package collection.mapping

import conversion.toMappedCollection

internal class MappedSet(
    private val source: MutableSet<Any?>,
    private val sourceToDestination: (Any?) -> Any?,
    private val destinationToSource: (Any?) -> Any?
) : AbstractMappedCollection(source, sourceToDestination, destinationToSource),
    MutableSet<Any?> {
    /**
     * This returns the source's result, so it is false when the converted element is already in
     * the source.
     */
    override fun add(element: Any?): Boolean =
        source.add(destinationToSource(element))

    // Incoming elements are in destination form and get converted back before reaching the source set.
    override fun addAll(elements: Collection<Any?>): Boolean =
        source.addAll(elements.toMappedCollection(
            destinationToSource = destinationToSource,
            sourceToDestination = sourceToDestination
        ))

    /**
     * This empties the backing set itself.
     */
    override fun clear() =
        source.clear()

    /**
     * This wraps the source's own iterator instead of copying its elements.
     */
    override fun iterator(): MutableIterator<Any?> =
        MappedIterator(source.iterator(), sourceToDestination)

    /**
     * This is false when the converted element is not in the source.
     */
    override fun remove(element: Any?): Boolean =
        source.remove(destinationToSource(element))

    override fun removeAll(elements: Collection<Any?>): Boolean =
        source.removeAll(elements.toMappedCollection(
            destinationToSource = destinationToSource,
            sourceToDestination = sourceToDestination
        ))

    override fun retainAll(elements: Collection<Any?>): Boolean =
        source.retainAll(elements.toMappedCollection(
            destinationToSource = destinationToSource,
            sourceToDestination = sourceToDestination
        ))
}
