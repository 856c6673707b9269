/*
 * Builds the field descriptors and the Tag object descriptor again on every call, then writes the
 * tag as one struct between beginStruct and endStruct.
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
import app.sts.model.Tag

/**
 * Document serializer for [Tag]: opens a "Tag" struct and writes its "Key" and "Value" fields.
 */
public object TagDocumentSerializer : (SdkSerializer, Tag) -> Unit {
    public override fun invoke(serializer: SdkSerializer, tag: Tag) {
        val kDesc = SerialFieldDescriptor(SerialKind.String, setOf(SerialName("Key")), 0)
        val vDesc = SerialFieldDescriptor(SerialKind.String, setOf(SerialName("Value")), 0)
        // Key and Value are registered on the object descriptor in that order before the struct is
        // opened.
        val objectDescriptor = ConfigSink(14).apply {
            (traits as LinkedHashSet<Any>).add(SerialName("Tag"))
            field(kDesc)
            field(vDesc)
        }
        val encoder: StructSerializer = serializer.beginStruct(ObjectDescriptor(objectDescriptor))
        // A null key or value writes nothing for that field, so a tag with both null yields an
        // empty Tag struct.
        tag.key?.let { encoder.field(kDesc, it) }
        tag.value?.let { encoder.field(vDesc, it) }
        // Closes the struct opened by beginStruct and must come after both field writes.
        encoder.endStruct()
    }
}
