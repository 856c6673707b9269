/*
 * Passes on the wrapped provider's value as it is; a null value throws NullPointerException,
 * whatever the index.
 */
package mapping

/**
 * Hands on [source]'s value as the feed graph's index-5 binding: the notification database's DAO
 * next to the header's API.
 */
class MappingProvider(private val source: I9.a_2<*>, private val index: Int) : v9.c<Any> {
    override fun get(): Any = source.get()!!
}
