/*
 * Adds hand-written Room queries to NotificationDao, each run through CoroutinesRoom.execute; the
 * second argument tells Room whether the work runs in a transaction.
 */
package app.notification.storage

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.valbeto.notification.model.NotificationInfo

/** Stores a shown notification, then keeps only the newest [keep] rows. */
suspend fun NotificationDao.saveNotification(info: NotificationInfo, keep: Int) {
    CoroutinesRoom.execute(database, true) { insertAdapter.insert(info) }
    CoroutinesRoom.execute(database, true, DeleteExecutor(this, keep))
}

/** How many stored notifications carry [ntId]; a positive count means it was shown already. */
suspend fun NotificationDao.countByNtId(ntId: String): Int {
    // The pooled query is acquired with one bind slot, and bindString's index is one-based.
    val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM notification_info WHERE ntId=?", 1)
    query.bindString(1, ntId)
    // A null result counts as 0.
    return CoroutinesRoom.execute(database, false, IntegerQueryCallable(this, query, 0)) as Int? ?: 0
}

/** The id [ntId] was posted under, if stored; its row is removed. */
suspend fun NotificationDao.takeNotificationId(ntId: String): Int? {
    val query = RoomSQLiteQuery.acquire("SELECT notificationId FROM notification_info WHERE ntId=?", 1)
    query.bindString(1, ntId)
    // The read runs in its own execute call before the delete. When no row matches, the id is null
    // and the delete removes nothing.
    val id = CoroutinesRoom.execute(database, false, IntegerQueryCallable(this, query, 1)) as Int?
    CoroutinesRoom.execute(database, true) {
        val statement = deleteByIdStatement.acquire()
        statement.bindString(1, ntId)
        try {
            // The delete is committed only when setTransactionSuccessful is reached; a throw ends
            // the transaction without committing.
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            // The statement goes back to its pool even if the delete throws.
            deleteByIdStatement.release(statement)
        }
    }
    return id
}
