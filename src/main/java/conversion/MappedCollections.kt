/*
 * Wraps the collection without copying, so size and iteration follow the original as it changes.
 * Each element is converted when next() hands it out and is never cached. contains() converts the
 * probe back and asks the wrapped collection: with toString one way and toInt the other,
 * contains("3") checks for 3.
 */
package conversion

/**
 * A read-only view of this collection with each element converted by destinationToSource;
 * sourceToDestination converts back for lookups.
 */
fun Collection<Any?>.toMappedCollection(
    destinationToSource: (Any?) -> Any?,
    sourceToDestination: (Any?) -> Any?
): Collection<Any?> {
    val elements = this
    return object : AbstractCollection<Any?>() {
        override val size: Int
            get() = elements.size

        override fun contains(element: Any?): Boolean = elements.contains(sourceToDestination(element))

        override fun iterator(): Iterator<Any?> = elements.iterator().let { inner ->
            object : Iterator<Any?> {
                override fun hasNext() = inner.hasNext()
                override fun next() = destinationToSource(inner.next())
            }
        }
    }
}
