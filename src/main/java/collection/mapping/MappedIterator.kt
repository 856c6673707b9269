/*
 * Walks a source iterator and converts each element as it is handed out.
 */
package collection.mapping

/**
 * Hands out the source iterator's elements converted; remove reaches the source.
 */
internal class MappedIterator(
    private val source: MutableIterator<Any?>,
    private val sourceToDestination: (Any?) -> Any?
) : MutableIterator<Any?> {
    override fun hasNext(): Boolean = source.hasNext()

    /**
     * The conversion runs again on every next, and nothing is cached.
     */
    override fun next(): Any? = sourceToDestination(source.next())

    /**
     * Removes from the source the element behind the last converted value.
     */
    override fun remove() = source.remove()
}
