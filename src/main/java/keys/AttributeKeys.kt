/*
 * Holds the attribute key string as a compile-time constant.
 */
package keys

object AttributeKeys {
    const val OPERATION_NAME = "OperationName"
}
