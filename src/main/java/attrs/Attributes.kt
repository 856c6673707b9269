/*
 * Declares typed per-call storage keyed by smithy's AttributeKey. loadSession gives null for an
 * absent key, and hasSession tests whether a key is present.
 */
package attrs

// Attribute keys are the served smithy runtime's.
typealias AttributeKey<T> = aws.smithy.kotlin.runtime.collections.AttributeKey<T>

/** Values stored and read by typed key for one call. */
interface Attributes {
    fun <T : Any> loadSession(key: AttributeKey<T>): T?

    fun <T : Any> hasSession(key: AttributeKey<T>): Boolean

    fun keys(): Set<AttributeKey<*>>

    fun <T : Any> putSession(key: AttributeKey<T>, `object`: T)

    val isEmpty: Boolean
}
