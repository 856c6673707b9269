/*
 * Lists the three kinds of state-row change that become notify calls.
 */
package app.feed.adapter

/** How a load-state row changed: shown, hidden, or shown with another state. */
enum class ReferralCallback {
    INSERTED,
    REMOVED,
    CHANGED,
}
