/*
 * Keeps two timestamps and a reporter type in one private SharedPreferences file. Each timestamp
 * is read through a one-shot Flow that emits the stored value once per collection, so a collector
 * sees the value as it stood when collection began.
 */
package app.preferences

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The feed's own preference file; the feed repository only carries it. Written minimally here,
 * the auto-refresh use cases add what they read.
 */
class LocalStorage(val context: Context) {
    /**
     * Looked up again on every access through the getter rather than held in a field.
     */
    private val preferences get() = context.getSharedPreferences("news_feed_preferences", Context.MODE_PRIVATE)

    /** When the feed last finished loading (0: never); the auto refresh counts from it. */
    val lastVisitTime: Flow<Long> get() = flow { emit(preferences.getLong(LAST_VISIT_TIME, 0L)) }

    /** When fetched auto-refresh data was last stored (0: never). */
    val lastRefreshTime: Flow<Long> get() = flow { emit(preferences.getLong(LAST_REFRESH_TIME, 0L)) }

    /**
     * apply() writes to disk asynchronously, but an immediate read in this process already sees
     * the new value.
     */
    fun setLastVisitTime(time: Long) = preferences.edit().putLong(LAST_VISIT_TIME, time).apply()

    fun setLastRefreshTime(time: Long) = preferences.edit().putLong(LAST_REFRESH_TIME, time).apply()

    /** The reporter type the server last named (usecase.FetchAndUpdateSyncDataUseCase). */
    var reporterType: String?
        get() = preferences.getString(REPORTER_TYPE, null)
        set(value) = preferences.edit().putString(REPORTER_TYPE, value).apply()

    private companion object {
        const val REPORTER_TYPE = "reporter_type"
        const val LAST_VISIT_TIME = "last_visit_time"
        const val LAST_REFRESH_TIME = "last_refresh_time"
    }
}
