package app.dateformat

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * `SimpleDateFormat` is not thread-safe, accessing it with multiple threads might produce
 * unexpected results, so access has been restricted with a mutex.
 *
 * @see java.text.SimpleDateFormat
 */
class DateFormatter(private val dispatcher: CoroutineDispatcher) {

    /**
     * Two-digit year with day first, so a date in March 2024 formats as 05/03/24.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yy", Locale.ENGLISH)

    private val mutex = Mutex()

    suspend fun formatDate(date: Date): String {
        return withContext(dispatcher) {
            // The mutex, not the dispatcher, serialises access; a multi-threaded dispatcher would
            // still run callers in parallel.
            mutex.withLock {
                dateFormat.format(date)
            }
        }
    }
}
