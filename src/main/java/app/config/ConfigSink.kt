/*
 * Collects the parts of an object descriptor for the smithy serde: a set of traits kept in
 * insertion order and a list of fields whose index is their position. The Java-facing names point
 * at the same set and the same method, so both kinds of caller share one state.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.config

import aws.smithy.kotlin.runtime.serde.FieldTrait
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor

/**
 * Collects an object descriptor's traits and fields (kind 14); each added field gets its position
 * as index, starting at 0.
 */
class ConfigSink(@JvmField val kind: Int) {
    val traits: MutableSet<FieldTrait> = LinkedHashSet()
    val fields: MutableList<SdkFieldDescriptor> = ArrayList()

    fun field(descriptor: SdkFieldDescriptor) {
        // The index is set before the add, so the first field gets 0 and the third gets 2. A
        // descriptor added twice appears twice and keeps the later index.
        descriptor.index = fields.size
        fields.add(descriptor)
    }

    // The Java callers' names for the same two parts: the traits set and field().
    @JvmField
    val secondary: MutableSet<FieldTrait> = traits

    fun addElement(descriptor: SdkFieldDescriptor) = field(descriptor)
}
