/*
 * provide delegates to ViewModelFactories.memoize and adds no state or checks of its own.
 */
package inject

/** Wraps the view-model factory's provider so that the factory is built once. */
object ViewModelFactoryProvider {
    fun <T> provide(provider: I9.a_2<T>): I9.a_2<T> = viewmodelfactory.ViewModelFactories.memoize(provider)
}
