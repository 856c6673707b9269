/*
 * Exposes the smithy runtime's error-type metadata key under a local name.
 */
package metadata

import aws.smithy.kotlin.runtime.ServiceErrorMetadata

/** Keys of a service exception's error metadata. */
object ErrorAttributeKeys {
    val ERROR_TYPE = ServiceErrorMetadata.ErrorType
}
