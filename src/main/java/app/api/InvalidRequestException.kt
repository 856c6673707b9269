/*
 * Wraps an ExceptionBuilder's message as an exception and tags its error metadata as a Client
 * error when constructed; equality, hash and text all depend on that message alone.
 */
package app.api

import exceptionbuilder.ExceptionBuilder
import metadata.ErrorAttributeKeys
import metadata.ErrorType

class InvalidRequestException(builder: ExceptionBuilder) :  FeedLocalDataSource() {
    override val message: String? = builder.message
    init {
        errorMetadata.attributes.set(ErrorAttributeKeys.ERROR_TYPE, ErrorType.Client)

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance with the same message is not
        // equal.
        if (other == null || javaClass != other.javaClass) return false

        other as InvalidRequestException

        return message == other.message
    }

    override fun hashCode(): Int {
        return message?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "InvalidRequestException(message=$message)"
    }


}
