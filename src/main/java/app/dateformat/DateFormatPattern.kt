/*
 * Each constant carries its pattern string; MMMM spells the full month name and MMM the short one.
 */
package app.dateformat

/** The date patterns the screens show (SimpleDateFormat syntax); DateFormatManager caches one formatter per pattern and language. */
enum class DateFormatPattern(val pattern: String) {
    FORMAT_DD_MMMM_YYYY("dd MMMM yyyy"),
    FORMAT_DD_MM_YYYY("dd-MM-yyyy"),
    FORMAT_MMMM_YYYY("MMMM yyyy"),
    FORMAT_MMM_YYYY("MMM yyyy"),
}
