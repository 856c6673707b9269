package app.dateformat

import app.localization.LanguageCodes
import app.overrides.StringOverrides
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject

/**
 * [DateFormatManager] creates and caches formatters for specified date format patterns. The locale
 * for which these formatters are created is fetched from app config.
 */
class DateFormatManager @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val sessionManager: StringOverrides
) {

    private val formatCache = HashMap<String, SimpleDateFormat>()

    private val mutex = Mutex()

    private fun getFormatter(format: DateFormatPattern, locale: Locale): SimpleDateFormat {
        // Key joins pattern name and language with no separator, so the region and variant of a
        // locale are ignored; two locales sharing a language share one formatter.
        val cacheKey = buildString { append(format.name).append(locale.language) }
        // The cache is a plain HashMap, so this check-then-insert is only correct while every
        // caller holds the mutex.
        if (formatCache[cacheKey] == null) {
            formatCache[cacheKey] = SimpleDateFormat(format.pattern, locale)
        }
        // Never null here, since the entry was inserted just above when missing.
        return requireNotNull(formatCache[cacheKey])
    }

    /**
     * Formats a date using the provided format pattern in the locale being used in the formatter
     * created using [DateFormatManager]. To specify the locale as well, use
     * [formatDateInLocale].
     */
    suspend fun formatDate(date: Date, format: DateFormatPattern): String {
        return formatDateInLocale(date, format, resolveLocale())
    }

    /**
     * Formats a date using the provided format pattern and locale. To format a date in the
     * currently used language, use [formatDate].
     */
    suspend fun formatDateInLocale(date: Date, format: DateFormatPattern, locale: Locale): String {
        return withContext(dispatcher) {
            mutex.withLock {
                getFormatter(format, locale).format(date)
            }
        }
    }

    /**
     * Parses a date using the provided format pattern.
     */
    suspend fun parseDate(text: String, format: DateFormatPattern): Date {
        // Locale is resolved before the dispatcher switch, so parsing uses the language current at
        // call time.
        val locale = resolveLocale()
        return withContext(dispatcher) {
            mutex.withLock {
                // Throws ParseException when the text does not match the pattern.
                getFormatter(format, locale).parse(text)
            }
        }
    }

    fun resolveLocale(): Locale {
        // Falls back to channel "521" when no override exists; an unknown channel id falls back to
        // Hindi ("hi").
        val channelId = sessionManager.lookup("channel_id", "521")
        val languageCode = LanguageCodes.languages[channelId] as String? ?: "hi"
        return Locale.forLanguageTag(languageCode)
    }
}
