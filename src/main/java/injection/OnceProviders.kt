/*
 * wrap only forwards to ViewModelFactories.memoize and keeps T as given.
 */
package injection

/** Wraps a provider so that its value is built once. */
object OnceProviders {
    fun <T> wrap(provider: I9.a_2<T>): I9.a_2<T> = viewmodelfactory.ViewModelFactories.memoize(provider)
}
