/*
 * Gives the smithy serializer types and the String field kind shorter local names, under an
 * InternalApi opt-in, for the writers that use them.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.serialization

// The served smithy serde runtime is the serializer these writers drive.
typealias SdkSerializer = aws.smithy.kotlin.runtime.serde.Serializer

typealias StructSerializer = aws.smithy.kotlin.runtime.serde.StructSerializer

/**
 * The field kinds the writers name.
 */
object SerialKind {
    @JvmField
    val String: aws.smithy.kotlin.runtime.serde.SerialKind = aws.smithy.kotlin.runtime.serde.SerialKind.String
}
