/*
 * Exposes the local notification stream as a use case. Each createFlow call ignores its Unit
 * parameter, wraps the repository in a new NotificationLocalDataSource and returns that source's
 * fetch flow.
 */
package app.resume

import app.sync.NotificationLocalDataSource
import app.sync.NotificationRepository
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class NotificationFetchAction(
    val repository: NotificationRepository,
    coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<Unit, Flow<Any?>>(coroutineDispatcher, 0) {
    override fun createFlow(parameters: Unit): Flow<Any?> = NotificationLocalDataSource(repository).fetch()
}
