/*
 * Runs a use case on the given dispatcher and reports its outcome as ViewState values, either once
 * through doExecute or as a stream through createFlow. A subclass overrides only the path it
 * supports. executeSafely turns failures into ExceptionResult, execute passes states through while
 * logging errors, and asFlow wraps each value.
 */
package app.usecase

import app.logging.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.withContext
import network.ExceptionResult
import network.SuccessResult
import network.ViewState

// kind is kept from the call sites; subclasses override doExecute or createFlow.
abstract class SuspendUseCase<P, R>(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val kind: Int = 0,
) {

    /**
     * This default throws as soon as it is called. That means execute and asFlow throw at once
     * instead of returning a flow.
     */
    open fun createFlow(parameters: P): Flow<Any?> = throw UnsupportedOperationException("createFlow")
    open suspend fun doExecute(parameters: P): R = throw UnsupportedOperationException("doExecute")

    suspend fun executeSafely(input: P): ViewState<R> {
        return try {
            // withContext runs doExecute on the dispatcher and resumes the caller in its own
            // context.
            withContext(coroutineDispatcher) {
                SuccessResult(doExecute(input))
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it still cancels the caller instead of being reported as
            // an ExceptionResult.
            throw e
        } catch (e: Exception) {
            Logger.logError("core_exception", "SuspendUseCase invoke ${e.message}", e)
            ExceptionResult(e)
        }
    }

    /**
     * The flow as createFlow gives it, its states passed on unchanged; an ExceptionResult is
     * logged on the way (see FlowErrorLogger).
     */
    fun execute(parameters: P): Flow<Any?> = createFlow(parameters)
        .onEach {
            if (it is ExceptionResult) {
                Logger.logError("core_exception", "FlowUseCase invoke ${it.exception.message}", it.exception)
            }
        }.flowOn(coroutineDispatcher)

    fun asFlow(input: P): Flow<Any?> = createFlow(input)
        .transform<Any?, Any?> {
            emit(SuccessResult(it))
        }
        .catch {
            // This catches only upstream failures. It emits one ExceptionResult and then the flow
            // ends, while exceptions thrown by collectors propagate.
            emit(ExceptionResult(it))
        }.flowOn(coroutineDispatcher)
}
