/*
 * Looks up a key; a missing key and a null value both throw.
 */
package attributes

object AttributeUtils {
    /** A required attribute: a missing key throws. */
    @JvmStatic
    fun get(attributes: Map<Any, Any?>, key: Any): Any =
        attributes[key] ?: throw IllegalStateException("No instance for $key")
}
