package app.context

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context key; kind tells the keys apart.
 */
class ContextKey(@JvmField val kind: Int) : CoroutineContext.Key<CoroutineContext.Element>
