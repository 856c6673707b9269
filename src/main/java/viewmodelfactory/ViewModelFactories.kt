/*
 * Caches a provider's first value behind a private sentinel, so even a null result counts as
 * built. Memoizing an already memoized provider returns it unchanged.
 */
package viewmodelfactory

/**
 * Wraps a provider so that it builds its value once and hands the same value out afterwards.
 */
object ViewModelFactories {
    fun <T> memoize(provider: I9.a_2<T>): I9.a_2<T> =
        if (provider is Memoized<*>) provider else Memoized(provider)

    private class Memoized<T>(private var delegate: I9.a_2<T>?) : v9.c<T> {
        @Volatile
        private var value: Any? = UNSET

        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Double-checked so concurrent first calls still build the value once.
            if (value === UNSET) {
                synchronized(this) {
                    if (value === UNSET) {
                        value = delegate!!.get()
                        // The delegate is dropped once the value exists; if its get threw, value
                        // stays UNSET and the next call tries again.
                        delegate = null
                    }
                }
            }
            return value as T
        }
    }

    private val UNSET = Any()
}
