/*
 * Gives the screens local names: an alias for injection.MapProviderFactory, and singleInstance,
 * which hands the provider to ViewModelFactories.memoize.
 */
package app.viewmodel

/** The screens' name for the map of view-model providers. */
typealias ViewModelMapProvider = injection.MapProviderFactory

/** The screens' name for building a provider's value once. */
object ProviderFactory {
    fun <T> singleInstance(provider: I9.a_2<T>): I9.a_2<T> = viewmodelfactory.ViewModelFactories.memoize(provider)
}
