/*
 * Each title equals its constant's name, so BONUS has the title "BONUS".
 */
package app.payouts

/** A payout's type as the backend names it (title): the monthly payout (BASE, LEGACY) or a bonus. */
enum class PayoutKind(val title: String) {
    BASE("BASE"),
    LEGACY("LEGACY"),
    BONUS("BONUS"),
}
