/*
 * Stores per-request attributes in a mutable attribute store and also serves as a coroutine scope
 * built on one job. Every Attributes call is passed on to that store, and keys and isEmpty read
 * its backing storage map directly.
 */
package app.context

import attributes.mutableAttributes
import attrs.AttributeKey
import attrs.Attributes
import ha.C_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class RequestContext : Attributes, CoroutineScope {
    val delegate = mutableAttributes()

    val job = C_2.d()

    // Same store as [delegate]
    val attributes = delegate

    /**
     * The scope's context is [job] alone, so coroutines launched from this scope run under it.
     */
    override val coroutineContext: CoroutineContext
        get() = job

    override fun <T : Any> loadSession(key: AttributeKey<T>): T? {
        return delegate.loadSession(key)
    }

    override fun <T : Any> hasSession(key: AttributeKey<T>): Boolean {
        return delegate.hasSession(key)
    }

    override fun keys(): Set<AttributeKey<*>> {
        return delegate.storage.keys
    }

    override fun <T : Any> putSession(key: AttributeKey<T>, `object`: T) {
        delegate.putSession(key, `object`)
    }

    override val isEmpty: Boolean
        get() = delegate.storage.isEmpty()
}
