/*
 * Runs one deleteAll per call, casting dao by kind. Every kind other than 3 is treated as an entry
 * DAO.
 */
package app.wiring

import entries.EntryDaoImpl
import records.RecordDaoImpl
import java.util.concurrent.Callable

/** A DAO's work for a Room transaction, chosen by kind: 3 clears the records, 4 the entries. */
class DaoCallable(private val dao: Any, private val kind: Int) : Callable<Unit> {
    override fun call() {
        when (kind) {
            3 -> (dao as RecordDaoImpl).deleteAll()
            else -> (dao as EntryDaoImpl).deleteAll()
        }
    }
}
