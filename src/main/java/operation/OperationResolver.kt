/*
 * Declares how a request and its attributes resolve to a result value.
 */
package operation

interface OperationResolver {
    fun resolve(serviceClientConfiguration: OperationRequest, attributes: OperationAttributes): Any?
}
