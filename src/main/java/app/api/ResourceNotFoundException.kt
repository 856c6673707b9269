/*
 * Exception built from an ErrorBody: it keeps the body's message and records a Client error type
 * in its metadata during init.
 */
package app.api

import errorbody.ErrorBody
import metadata.ErrorAttributeKeys
import metadata.ErrorType

class ResourceNotFoundException(builder: ErrorBody) :

    FeedLocalDataSource() {
    override val message: String? = builder.message

    init {
        errorMetadata.attributes.set(ErrorAttributeKeys.ERROR_TYPE, ErrorType.Client)

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ResourceNotFoundException

        // Two instances with the same message, including both null, are equal; hashCode agrees by
        // returning 0 for a null message.
        return message == other.message
    }

    override fun hashCode(): Int {
        return message?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ResourceNotFoundException(message=$message)"
    }


}
