/*
 * Each constant carries the exact string sent for its period.
 */
package periods

/** The period a referral history lists, by the name the backend and the link use (type). */
enum class PeriodType(val type: String) {
    DAILY("DAILY"),
    MONTHLY("MONTHLY"),
}
