/*
 * Provides a new feed local data source on each get, using two of its five providers.
 */
package shared

import app.dateformat.DateFormatter
import app.feed2.FeedLocalDataSource
import com.valbeto.libraries.appcoredatabase.TransientDatabase

/**
 * Builds the feed's local data source (index 2) from the transient database and the display-date
 * formatter; its cursor and row DAOs and the row kinds come with the database, so [cursorDao],
 * [feedDao] and [feedTypes] are only carried.
 */
class AggregateProvider(
    private val database: I9.a_2<*>,
    private val cursorDao: I9.a_2<*>,
    private val feedDao: I9.a_2<*>,
    private val feedTypes: I9.a_2<*>,
    private val dateFormatter: I9.a_2<*>,
    private val index: Int,
) : v9.c<Any> {
    /**
     * The index isn't checked, so every get builds this; only database and dateFormatter are read,
     * and their results must cast to TransientDatabase and DateFormatter.
     */
    override fun get(): Any = FeedLocalDataSource(database.get() as TransientDatabase, dateFormatter.get() as DateFormatter)
}
