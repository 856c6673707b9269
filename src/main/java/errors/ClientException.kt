/*
 * Exposes the SDK exception's metadata under a shorter name, and the SDK's retryable attribute key
 * as a static field.
 */
package errors

import aws.smithy.kotlin.runtime.ErrorMetadata

/**
 * A failure on the client side of a call; its metadata says whether a retry may help.
 */
open class ClientException(cause: Throwable?) : aws.smithy.kotlin.runtime.ClientException(cause) {
    val errorMetadata: ErrorMetadata get() = sdkErrorMetadata
}

object ErrorAttributes {
    @JvmField
    val retryable = ErrorMetadata.Retryable
}
