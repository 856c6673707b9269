/*
 * cached simply delegates to ViewModelFactories.memoize, and this object keeps nothing itself.
 */
package injection

/** Shared providers: each builds its value once and hands the same value out afterwards. */
object Providers {
    fun <T> cached(provider: I9.a_2<T>): I9.a_2<T> = viewmodelfactory.ViewModelFactories.memoize(provider)
}
