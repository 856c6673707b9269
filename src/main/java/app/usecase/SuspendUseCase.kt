package app.usecase

import app.logging.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.withContext
import network.ExceptionResult
import network.SuccessResult
import network.ViewState

abstract class SuspendUseCase(
    private val coroutineDispatcher: CoroutineDispatcher,
) {

    abstract fun createFlow(input: Any?): Flow<Any?>
    abstract suspend fun doExecute(input: Any?): Any?

    suspend fun executeSafely(input: Any?): ViewState {
        // Returns SuccessResult or ExceptionResult instead of throwing, except for cancellation.
        return try {
            withContext(coroutineDispatcher) {
                SuccessResult(doExecute(input))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.logError("core_exception", "SuspendUseCase invoke ${e.message}", e)
            ExceptionResult(e)
        }
    }

    /**
     * Wraps each emitted item in SuccessResult; an upstream failure becomes one ExceptionResult
     * and ends the flow.
     */
    fun asFlow(input: Any?): Flow<Any?> = createFlow(input)
        .transform {
            emit(SuccessResult(it))
        }
        .catch {
            emit(ExceptionResult(it))
        }.flowOn(coroutineDispatcher)
}
