/*
 * Runs a use case's doExecute on the dispatcher given at construction. invoke lets failures
 * propagate, while executeSafely logs them and wraps them as ExceptionResult.
 */
package app.usecase

import app.logging.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import network.ExceptionResult
import network.SuccessResult
import network.ViewState

/** A use case that only does work (no result); subclasses give doExecute. */
abstract class UseCase<P>(private val coroutineDispatcher: CoroutineDispatcher) {

    abstract suspend fun doExecute(params: P)

    /**
     * The dispatcher switch wraps every call, so subclasses never pick their own thread.
     */
    suspend operator fun invoke(params: P) = withContext(coroutineDispatcher) { doExecute(params) }

    /** Like invoke, but a failure comes back as ExceptionResult instead of being thrown. */
    suspend fun executeSafely(params: P): ViewState<Unit> = try {
        SuccessResult(invoke(params))
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops; the Exception branch below would
        // otherwise swallow it, because CancellationException is an Exception.
        throw e
    } catch (e: Exception) {
        Logger.logError("core_exception", "UseCase invoke ${e.message}", e)
        ExceptionResult(e)
    }
}
