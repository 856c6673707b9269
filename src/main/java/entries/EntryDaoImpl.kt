/*
 * Empties the named table with one DELETE on the database's writable connection, leaving the table
 * itself in place.
 */
package entries

import androidx.room.RoomDatabase

/** Clears one table of a Room database (the sign-out cleanup's entry step). */
class EntryDaoImpl(val database: RoomDatabase, private val table: String) {
    fun deleteAll() {
        database.openHelper.writableDatabase.execSQL("DELETE FROM $table")
    }
}
