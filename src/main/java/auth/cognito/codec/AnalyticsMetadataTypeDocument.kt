/*
 * Serializes Cognito's AnalyticsMetadataType through smithy's Serializer, opting into its internal
 * serde API. The field and object descriptors are built again on each call, and the one member is
 * written between beginStruct and endStruct.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package auth.cognito.codec

import aws.sdk.kotlin.services.cognitoidentityprovider.model.AnalyticsMetadataType
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Writes AnalyticsMetadata as a JSON object; a null endpoint id writes no member.
 */
internal fun serializeAnalyticsMetadataTypeDocument(serializer: Serializer, input: AnalyticsMetadataType) {
    val endpointIdDesc = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AnalyticsEndpointId"))
    val descriptor = SdkObjectDescriptor.build { field(endpointIdDesc) }
    val struct = serializer.beginStruct(descriptor)
    input.analyticsEndpointId?.let { struct.field(endpointIdDesc, it) }
    // endStruct runs even when no field was written, so a null endpoint id gives an empty object.
    struct.endStruct()
}
