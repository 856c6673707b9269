/*
 * Exception built from an ExceptionBuilder's message and tagged as a Client error in its metadata
 * once constructed.
 */
package app.api

import exceptionbuilder.ExceptionBuilder
import metadata.ErrorAttributeKeys
import metadata.ErrorType

class TooManyRequestsException(builder: ExceptionBuilder) : FeedLocalDataSource() {
    override val message: String? = builder.message

    init {
        errorMetadata.attributes.set(ErrorAttributeKeys.ERROR_TYPE, ErrorType.Client)

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as TooManyRequestsException

        // Only the message counts, so the metadata set in init plays no part in equals or
        // hashCode.
        return message == other.message
    }

    override fun hashCode(): Int {
        return message?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TooManyRequestsException(message=$message)"
    }
}
