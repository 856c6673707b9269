/*
 * Clears cached images and then cached videos, each cleanup running on the CacheEnvironment's own
 * IO dispatcher.
 */
package app.post.usecase

import app.data.CacheEnvironment
import app.data.ImageCacheCleanup
import app.data.VideoCacheCleanup
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RefreshUseCase(
    ioDispatcher: CoroutineDispatcher,
    private val repository: CacheEnvironment
) : SuspendUseCase<Unit, Unit>(ioDispatcher, 1) {

    /**
     * Overrides doExecute rather than createFlow, so a call suspends until both cleanups finish
     * instead of returning a flow.
     */
    override suspend fun doExecute(parameters: Unit) {
        syncArticles()
    }

    suspend fun syncArticles() {
        // Each withContext suspends until its block returns, so the video cleanup starts only
        // after the image cleanup ends; both use repository.ioDispatcher, not the dispatcher given
        // to the superclass.
        withContext(repository.ioDispatcher) { ImageCacheCleanup(repository).run() }
        withContext(repository.ioDispatcher) { VideoCacheCleanup(repository).run() }
    }
}
