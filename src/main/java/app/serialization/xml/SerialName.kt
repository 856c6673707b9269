/*
 * Names the smithy XML serial-name trait SerialName, under an InternalApi opt-in.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.serialization.xml

typealias SerialName = aws.smithy.kotlin.runtime.serde.xml.XmlSerialName
