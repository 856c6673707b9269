/*
 * Pairs an input value with the function that writes it, so serialize(serializer) simply applies
 * serializeFn to the stored input.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.serialization

data class SdkSerializableLambda<T : Any?>(
    val input: T,
    val serializeFn: (SdkSerializer, T) -> Unit,
) {
    fun serialize(serializer: SdkSerializer) {
        serializeFn(serializer, input)
    }
}
