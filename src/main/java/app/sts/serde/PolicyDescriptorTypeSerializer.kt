/*
 * Does the same delegation to PolicyDescriptorDocuments as PolicyDescriptorSerializer.
 * MultiCaseLambda case 0 uses it for each descriptor of a ResponseShape.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.sts.serde

import app.serialization.SdkSerializer
import app.sts.model.PolicyDescriptorType
import app.sts.policy.PolicyDescriptorDocuments

public object PolicyDescriptorTypeSerializer : (SdkSerializer, PolicyDescriptorType) -> Unit {
    public override fun invoke(serializer: SdkSerializer, input: PolicyDescriptorType) {
        PolicyDescriptorDocuments.serializePolicyDescriptorTypeDocument(serializer, input)
    }
}
