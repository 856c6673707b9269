/*
 * Holds one mutable message, which stays null until the response sets it.
 */
package exceptionbuilder

/** Values an error response sets before its exception is built. */
class ExceptionBuilder {
    var message: String? = null
}
