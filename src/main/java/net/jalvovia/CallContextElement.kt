/*
 * Carries a captured coroutine context as a single element stored under CallContextKey, so code in
 * a coroutine can look it up by key. fold visits only this element, while get, minusKey and plus
 * keep the standard single-element behaviour. Because the key is one shared object, adding another
 * CallContextElement replaces the previous one.
 */
package net.jalvovia

import app.context.ContextKey
import kotlin.coroutines.CoroutineContext

class CallContextElement(
    val callContext: CoroutineContext,
) : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*>
        get() = CallContextKey

    override fun <R> fold(
        initial: R,
        operation: (R, CoroutineContext.Element) -> R,
    ): R = operation(initial, this)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = super.get(key)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = super.minusKey(key)

    override fun plus(context: CoroutineContext): CoroutineContext = super.plus(context)

    companion object {
        @JvmField
        val CallContextKey = ContextKey(1)
    }
}
