/*
 * Sits between a flow and its collector and passes every view state on in the same order. In error
 * results, it swaps the exception for one built by the repository's login exception handler.
 */
package app.login

import kotlinx.coroutines.flow.FlowCollector
import network.ExceptionResult
import network.ViewState

// Turns every error result into one carrying a login-specific exception before passing it on.
class ErrorMappingFlowCollector(
    private val downstream: FlowCollector<ViewState<*>>,
    private val repository: LoginRepository,
) : FlowCollector<ViewState<*>> {
    override suspend fun emit(value: ViewState<*>) {
        val modified = when (value) {
            is ExceptionResult -> {
                val e = repository.loginExceptionHandler.toLoginException(
                    value.errorData,
                    value.exception
                )
                // The error data is kept unchanged alongside the new exception.
                ExceptionResult(e, value.errorData)
            }

            else -> {
                value
            }
        }
        downstream.emit(modified)
    }
}
