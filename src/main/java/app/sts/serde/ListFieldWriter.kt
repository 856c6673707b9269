/*
 * Writes one list field of an StsShape into a ListFieldBuilder, picked by index: 0 emits tags as
 * nested Tag documents, 1 emits plain strings, and any other index emits policy descriptors as
 * nested documents.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.sts.serde

import app.serialization.ListFieldBuilder
import app.serialization.SdkSerializableLambda
import app.sts.model.PolicyDescriptorType
import app.sts.model.StsShape
import app.sts.model.Tag

class ListFieldWriter(
    val input: StsShape,
    val index: Int,
) : (ListFieldBuilder) -> Unit {
    override fun invoke(builder: ListFieldBuilder) {
        when (index) {
            0 -> input.tags.forEach { item: Tag -> builder.element(SdkSerializableLambda(item, TagDocumentSerializer)) }
            1 -> input.stringValues.forEach { item: String -> builder.value(item) }
            else -> input.policyDescriptors.forEach { item: PolicyDescriptorType -> builder.element(SdkSerializableLambda(item, PolicyDescriptorSerializer)) }
        }
    }
}
