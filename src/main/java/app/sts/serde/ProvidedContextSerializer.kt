/*
 * Serializes a ProvidedContext. It fills a ConfigSink with the struct's name trait and two field
 * descriptors, turns the sink into an object descriptor, and writes each non-null field. As a
 * function object, it can be passed wherever a (serializer, context) writer is expected.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.sts.serde

import app.config.ConfigSink
import app.serialization.ObjectDescriptor
import app.serialization.SdkSerializer
import app.serialization.SerialFieldDescriptor
import app.serialization.SerialKind
import app.serialization.StructSerializer
import app.serialization.xml.SerialName
import app.sts.model.ProvidedContext

/**
 * Document serializer for [ProvidedContext], as TagDocumentSerializer for a tag: a
 * "ProvidedContext" struct with its "ProviderArn" and "ContextAssertion" fields.
 */
public object ProvidedContextSerializer : (SdkSerializer, ProvidedContext) -> Unit {
    public override fun invoke(serializer: SdkSerializer, context: ProvidedContext) {
        val arnDesc = SerialFieldDescriptor(SerialKind.String, setOf(SerialName("ProviderArn")), 0)
        // Both descriptors start at index 0; the object descriptor is left to renumber them.
        val assertionDesc = SerialFieldDescriptor(SerialKind.String, setOf(SerialName("ContextAssertion")), 0)
        val objectDescriptor = ConfigSink(14).apply {
            (traits as LinkedHashSet<Any>).add(SerialName("ProvidedContext"))
            field(arnDesc)
            field(assertionDesc)
        }
        val encoder: StructSerializer = serializer.beginStruct(ObjectDescriptor(objectDescriptor))
        // A null field is skipped, so a context whose fields are both null writes an empty
        // ProvidedContext struct.
        context.providerArn?.let { encoder.field(arnDesc, it) }
        context.contextAssertion?.let { encoder.field(assertionDesc, it) }
        encoder.endStruct()
    }
}
