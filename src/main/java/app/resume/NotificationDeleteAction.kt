/*
 * Deletes notifications using the cutoff passed in as input. It runs DaoCallable on the
 * repository's database inside a Room transaction, exposed as a suspend use case.
 */
package app.resume

import androidx.room.CoroutinesRoom
import app.db.DaoCallable
import app.sync.NotificationRepository
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher

class NotificationDeleteAction(
    val repository: NotificationRepository,
    coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<Long, Unit>(coroutineDispatcher, 1) {
    override suspend fun doExecute(input: Long): Unit = deleteBefore(input)

    /**
     * Passing true makes CoroutinesRoom.execute wrap the callable in a transaction, so a failure
     * part-way rolls the whole delete back.
     */
    suspend fun deleteBefore(deleteBefore: Long) {
        val db = repository.remoteDataSource.db
        CoroutinesRoom.execute(
            db.db,
            true,
            DaoCallable(db, 1, deleteBefore),
        )
    }
}
