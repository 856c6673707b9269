/*
 * Gives the sign-in errors one base exception. Each error gets its own attribute store where its
 * metadata is marked.
 */
package app.api

import aws.smithy.kotlin.runtime.collections.MutableAttributes
import aws.smithy.kotlin.runtime.collections.mutableAttributes

/**
 * Base of the sign-in service's errors: each subclass gives its message and marks in
 * errorMetadata who caused the error. (The served runtime's ServiceException has a non-null
 * message and keeps its attributes internal, so this is a plain exception.)
 */
open class FeedLocalDataSource : RuntimeException() {
    /**
     * The store is created per exception, so attributes set on one error never reach another.
     */
    val errorMetadata = ErrorMetadata()

    class ErrorMetadata {
        val attributes: MutableAttributes = mutableAttributes()
    }
}
