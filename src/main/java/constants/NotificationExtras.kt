/*
 * Each entry pairs an enum name with the string key used when putting or reading the extra. Both
 * the sending and the reading side take the key from .key.
 */
package constants

/** Intent extra keys of a notification's tap and delete intents. */
enum class NotificationExtras(val key: String) {
    EXTRA_NOTIFICATION_INFO("extra_notification_info"),
    EXTRA_NOTIFICATION_BUNDLE("extra_notification_bundle"),
    EXTRA_NTID("extra_ntid"),

    // The extra DeepLinkActivity reads a notification's link data from
    DEEPLINK_MODULE_INTENT_DATA("db_metadata"),
}
