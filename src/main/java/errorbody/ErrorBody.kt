/*
 * Holds one mutable message, null until the error response sets it.
 */
package errorbody

/** Values an error response sets before its exception is built (as exceptionbuilder.ExceptionBuilder). */
class ErrorBody {
    var message: String? = null
}
