/*
 * A single-method interface whose get() may return any value, including null.
 */
package inject

interface LazyProvider {
    fun get(): Any?
}
