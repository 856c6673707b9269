/*
 * Adapts the shared analytics-metadata document serializer into a function object, so it can be
 * passed wherever a (Serializer, AnalyticsMetadataType) -> Unit is expected.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package auth.cognito.codec

import aws.sdk.kotlin.services.cognitoidentityprovider.model.AnalyticsMetadataType
import aws.smithy.kotlin.runtime.serde.Serializer

public object AnalyticsMetadataTypeSerializer : (Serializer, AnalyticsMetadataType) -> Unit {
    override fun invoke(serializer: Serializer, `input`: AnalyticsMetadataType) {
        serializeAnalyticsMetadataTypeDocument(serializer, input)
    }
}
