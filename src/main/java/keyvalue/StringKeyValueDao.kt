/*
 * getValueByKey runs a bound SELECT and maps at most the first row. insert writes inside a
 * transaction and replaces any row with the same key.
 */
package keyvalue

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.valbeto.libraries.appcoredatabase.stringkeyvalue.StringKeyValuePair

/**
 * Reads and writes the StringKeyValuePair table (one value per key), by hand as no Room annotation
 * processor runs in this build.
 */
class StringKeyValueDao(val db: RoomDatabase) {

    fun getValueByKey(key: String): StringKeyValuePair? {
        val sql = RoomSQLiteQuery.acquire("SELECT * FROM `StringKeyValuePair` WHERE `key` = ?", 1)
        sql.bindString(1, key)
        val cursor = query(db, sql, false, null)
        try {
            // An empty result returns null, and the finally block still closes the cursor and
            // releases the query.
            if (!cursor.moveToFirst()) return null
            return StringKeyValuePair(
                cursor.getString(getColumnIndexOrThrow(cursor, "key")),
                cursor.getString(getColumnIndexOrThrow(cursor, "value")),
            )
        } finally {
            cursor.close()
            // release() hands the query back to Room's shared pool, so it must not be used after
            // this.
            sql.release()
        }
    }

    fun insert(pair: StringKeyValuePair) {
        db.runInTransaction {
            // The statement is compiled anew on each insert, inside the transaction. With INSERT
            // OR REPLACE, a repeated key overwrites its value instead of failing.
            val insert = db.compileStatement("INSERT OR REPLACE INTO `StringKeyValuePair` (`key`,`value`) VALUES (?,?)")
            insert.bindString(1, pair.key)
            insert.bindString(2, pair.value)
            insert.executeInsert()
        }
    }
}
