/*
 * Each collection calls the hooks in a fixed order: createCacheFlow, fetchRemote, saveResult,
 * saveFetchedResult, onFetchCompleted, then createCacheFlow again. A null fetch skips the three
 * saving hooks but still ends by following the cache.
 */
package app.networkbound

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Cache first, then the network: [asFlow] emits what the cache holds, fetches, maps the answer
 * with [saveResult], stores it with [saveFetchedResult], and then follows the cache. A failed fetch
 * is emitted as a failure and the cache is still followed, so the screen keeps the stored data
 * (offline) and can offer a retry.
 */
abstract class NetworkBoundResource<ResultType, RequestType> {

    abstract fun createCacheFlow(): Flow<ResultType>

    abstract suspend fun fetchRemote(): RequestType?

    abstract fun saveResult(networkDTO: RequestType): Any?

    abstract suspend fun saveFetchedResult(data: Any?)

    open fun onFetchCompleted(data: Any?) {}

    fun asFlow(): Flow<Result<ResultType>> = flow {
        // Only the cache's first value is taken here, so the screen has data before any network
        // wait.
        emit(Result.success(createCacheFlow().first()))
        try {
            val remote = fetchRemote()
            if (remote != null) {
                val mapped = saveResult(remote)
                saveFetchedResult(mapped)
                onFetchCompleted(mapped)
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the collector stops the flow instead of turning into a
            // Result.failure.
            throw e
        } catch (e: Exception) {
            emit(Result.failure(e))
        }
        emitAll(createCacheFlow().map { Result.success(it) })
    }
}
