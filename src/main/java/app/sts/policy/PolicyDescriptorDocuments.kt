/*
 * Writes a policy descriptor as an XML struct through the smithy serializer, building its field
 * and object descriptors anew on every call.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.sts.policy

import app.serialization.SdkSerializer
import app.serialization.SerialFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import app.sts.model.PolicyDescriptorType
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.xml.XmlSerialName

object PolicyDescriptorDocuments {
    /**
     * Writes a "PolicyDescriptorType" struct with its "arn"; a null arn writes no field.
     */
    fun serializePolicyDescriptorTypeDocument(serializer: SdkSerializer, input: PolicyDescriptorType) {
        // Index 0, since arn is the struct's only field.
        val arnDesc = SerialFieldDescriptor(SerialKind.String, setOf(XmlSerialName("arn")), 0)
        val descriptor = SdkObjectDescriptor.build {
            trait(XmlSerialName("PolicyDescriptorType"))
            field(arnDesc)
        }
        // Every beginStruct is paired with endStruct, even when arn is null and the struct stays
        // empty.
        val struct = serializer.beginStruct(descriptor)
        input.arn?.let { struct.field(arnDesc, it) }
        struct.endStruct()
    }
}
