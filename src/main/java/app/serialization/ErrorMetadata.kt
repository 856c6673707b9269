/*
 * Adapts SdkFieldDescriptor to take its arguments in the order kind, traits, index, and re-exports
 * the smithy runtime's error-type key.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.serialization

import aws.smithy.kotlin.runtime.ServiceErrorMetadata
import aws.smithy.kotlin.runtime.serde.FieldTrait
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind

/**
 * A field of an error body (Message, Code, RequestId ...): its kind, its traits (the XML name),
 * then its index, which the descriptor builder renumbers as fields are added.
 */
class ErrorMetadata(kind: SerialKind, traits: Set<FieldTrait>, index: Int) :
    SdkFieldDescriptor(kind, index, traits) {
    companion object {
        /** Key of the error type (client, server) in an exception's error metadata. */
        @JvmField
        val errorType = ServiceErrorMetadata.ErrorType
    }
}
