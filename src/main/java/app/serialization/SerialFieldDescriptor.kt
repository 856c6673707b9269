@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.serialization

import aws.smithy.kotlin.runtime.serde.FieldTrait
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor

/**
 * A field descriptor that takes its traits before its index; the object descriptor builder
 * renumbers the index as fields are added.
 */
class SerialFieldDescriptor(kind: aws.smithy.kotlin.runtime.serde.SerialKind, traits: Set<FieldTrait>, index: Int) :
    SdkFieldDescriptor(kind, index, traits)
