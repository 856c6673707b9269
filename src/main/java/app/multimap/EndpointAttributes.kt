/*
 * Gives the smithy runtime's header and attribute types short local names.
 */
package app.multimap

import aws.smithy.kotlin.runtime.collections.emptyAttributes

// Endpoint headers and attributes are the served smithy runtime's types, under these names.
typealias p_2 = aws.smithy.kotlin.runtime.http.Headers

typealias b_2 = aws.smithy.kotlin.runtime.collections.Attributes

typealias c = aws.smithy.kotlin.runtime.collections.MutableAttributes

typealias a_2<T> = aws.smithy.kotlin.runtime.collections.AttributeKey<T>

/**
 * The shared empty attribute set.
 */
object g_2 {
    // @JvmField lets Java read v as a static field with no getter, and every read returns the same
    // empty set.
    @JvmField
    val v: b_2 = emptyAttributes()
}
