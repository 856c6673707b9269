/*
 * The same forwarding to ViewModelFactories.memoize; the type parameter passes through unchanged.
 */
package inject

/** Wraps a provider so that its value is built once. */
object ScopedProvider {
    fun <T> of(provider: I9.a_2<T>): I9.a_2<T> = viewmodelfactory.ViewModelFactories.memoize(provider)
}
