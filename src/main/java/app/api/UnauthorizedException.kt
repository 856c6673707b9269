/*
 * Exception built from an ErrorBody: it copies the body's message and records a Client error type
 * in its metadata during init.
 */
package app.api

import errorbody.ErrorBody
import metadata.ErrorAttributeKeys
import metadata.ErrorType

class UnauthorizedException(builder: ErrorBody) :

    FeedLocalDataSource() {
    override val message: String? = builder.message

    init {
        errorMetadata.attributes.set(ErrorAttributeKeys.ERROR_TYPE, ErrorType.Client)

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of an is-check keeps equals symmetric when subclasses are
        // involved.
        if (other == null || javaClass != other.javaClass) return false

        other as UnauthorizedException

        return message == other.message
    }

    override fun hashCode(): Int {
        return message?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "UnauthorizedException(message=$message)"
    }
}
