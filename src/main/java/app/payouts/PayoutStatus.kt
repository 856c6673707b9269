/*
 * Titles repeat the constant names exactly, so FAILED maps to "FAILED".
 */
package app.payouts

/** A payout's state as the backend names it (title). */
enum class PayoutStatus(val title: String) {
    PROCESSING("PROCESSING"),
    SUCCESS("SUCCESS"),
    FAILED("FAILED"),
}
