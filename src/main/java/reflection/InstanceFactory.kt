/*
 * Makes an object on demand; construct may return null.
 */
package reflection

interface InstanceFactory {
    fun construct(): Any?
}
