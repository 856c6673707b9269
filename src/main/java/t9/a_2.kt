/*
 * A one-method supplier; as a fun interface, any lambda can implement it.
 */
package t9

/**
 * Hands out a value made on first request, so the store behind it is opened only when used.
 */
fun interface a_2<T> {
    fun get(): T
}
