/*
 * A closed set of the three actions a user can take on a notification.
 */
package constants

/** What the user did with a notification. */
enum class InteractionType {
    OPENED,
    SHARED,
    NOT_USEFUL,
}
