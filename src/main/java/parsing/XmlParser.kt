/*
 * Turns an S3 error response body into a ParsedError through the Smithy runtime's REST-XML error
 * parser, which needs this opt-in.
 */
@file:OptIn(InternalApi::class)

package parsing

import aws.smithy.kotlin.runtime.InternalApi
import aws.smithy.kotlin.runtime.awsprotocol.xml.parseRestXmlErrorResponse
import s3.xml.ParsedError

/** Reads an S3 error body (an Error element with Code, Message and RequestId). */
object XmlParser {
    /** The body's request id, code and message, each null where the body lacks it. */
    @JvmStatic
    suspend fun parse(body: ByteArray?): ParsedError {
        // A null body is passed on as an empty array, so the parser always gets an array.
        val details = parseRestXmlErrorResponse(body ?: ByteArray(0))
        return ParsedError(details.requestId, details.code, details.message)
    }
}
