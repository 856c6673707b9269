/*
 * Forwards each flow value downstream. Any ExceptionResult first has its exception replaced by the
 * one the repository's exception handler maps from the error data and the original exception.
 * Every value must be a ViewState, or the cast throws ClassCastException.
 */
package app.data

import kotlinx.coroutines.flow.FlowCollector
import network.ExceptionResult
import network.ViewState

internal class ErrorMappingCollector(
    private val downstream: FlowCollector<Any?>,
    private val repository: RemoteRepository,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        var state: ViewState<*> = value as ViewState<*>

        if (state is ExceptionResult) {
            val exceptionHandler = repository.exceptionHandler
            val errorData = state.errorData
            val mappedException =
                exceptionHandler.mapException(
                    errorData,
                    state.exception,
                )

            // The new ExceptionResult keeps the same errorData, so only the exception changes.
            state = ExceptionResult(
                exception = mappedException,
                errorData = state.errorData,
            )
        }

        downstream.emit(state)
    }
}
