/*
 * Checks that AnalyticsMetadataTypeSerializer writes AnalyticsEndpointId into its JSON object only
 * when the field is set, and leaves an empty object otherwise.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package auth.cognito.codec

import aws.sdk.kotlin.services.cognitoidentityprovider.model.AnalyticsMetadataType
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import org.junit.Assert.assertEquals
import org.junit.Test

class AnalyticsMetadataTypeSerializerTest {
    /**
     * Runs the serializer into a fresh JsonSerializer for its side effect, then decodes the bytes
     * it collected as UTF-8.
     */
    private fun json(input: AnalyticsMetadataType): String =
        JsonSerializer().also { AnalyticsMetadataTypeSerializer(it, input) }.toByteArray().decodeToString()

    @Test
    fun endpointIdIsWrittenOnlyWhenSet() {
        assertEquals(
            """{"AnalyticsEndpointId":"ep-1"}""",
            json(AnalyticsMetadataType { analyticsEndpointId = "ep-1" }),
        )
        assertEquals("{}", json(AnalyticsMetadataType {}))
    }
}
