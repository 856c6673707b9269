/*
 * Gives each thread its own formatter, made on that thread's first get; no zone is set, so the
 * device's default zone applies.
 */
package serializers

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One date format per thread, in the layout DateSerializer writes, since SimpleDateFormat keeps
 * parse state.
 */
class DateFormatThreadLocal : ThreadLocal<SimpleDateFormat>() {
    override fun initialValue(): SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
}
