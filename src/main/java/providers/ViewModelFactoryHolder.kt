/*
 * Delegates to ViewModelFactories.memoize and returns the wrapped provider.
 */
package providers

/** Holds a screen's view-model factory provider, built once. */
object ViewModelFactoryHolder {
    fun <T> provider(provider: I9.a_2<T>): I9.a_2<T> = viewmodelfactory.ViewModelFactories.memoize(provider)
}
