/*
 * Adapts PolicyDescriptorType document writing to the (serializer, value) shape that
 * SdkSerializableLambda takes, delegating entirely to PolicyDescriptorDocuments; ListFieldWriter
 * uses it for each descriptor.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.sts.serde

import app.serialization.SdkSerializer
import app.sts.model.PolicyDescriptorType
import app.sts.policy.PolicyDescriptorDocuments

public object PolicyDescriptorSerializer : (SdkSerializer, PolicyDescriptorType) -> Unit {
    public override fun invoke(serializer: SdkSerializer, input: PolicyDescriptorType) {
        PolicyDescriptorDocuments.serializePolicyDescriptorTypeDocument(serializer, input)
    }
}
