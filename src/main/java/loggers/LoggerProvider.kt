/*
 * Casts the database provider's value to TransientDatabase and wraps it in the DAO that the index
 * selects; any other index throws IllegalArgumentException.
 */
package loggers

import app.wallet.dao.WalletDataDao
import com.valbeto.libraries.appcoredatabase.TransientDatabase
import keyvalue.StringKeyValueDao

/** Supplies a store over the transient database, chosen by index; a new one on each call. */
class LoggerProvider(private val database: I9.a_2<*>, private val index: Int) : v9.c<Any> {
    override fun get(): Any = when (index) {
        // wallet: the key-value store (8) and the wallet tables (9).
        8 -> StringKeyValueDao(database.get() as TransientDatabase)
        9 -> WalletDataDao(database.get() as TransientDatabase)
        else -> throw IllegalArgumentException("No binding $index")
    }
}
