/*
 * Hands the provider to v9.a_2.a and returns that result unchanged.
 */
package inject

/** Scopes a provider to the graph that holds it: its value is built on the first get() and kept. */
object Scoping {
    fun <T> scoped(provider: I9.a_2<T>): I9.a_2<T> = v9.a_2.a(provider)
}
