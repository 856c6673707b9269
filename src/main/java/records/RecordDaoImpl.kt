/*
 * Empties the named table with one DELETE on Room's writable database; the name goes into the SQL
 * as given.
 */
package records

import androidx.room.RoomDatabase

/** Clears one table of a Room database (the sign-out cleanup's record step). */
class RecordDaoImpl(val database: RoomDatabase, private val table: String) {
    fun deleteAll() {
        database.openHelper.writableDatabase.execSQL("DELETE FROM $table")
    }
}
