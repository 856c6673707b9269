/*
 * Lists the outcomes of deciding on a push message: one accepted value and seven decline reasons.
 */
package outcome

/** Why a push message was not shown; DECLINED_NOT when nothing declined it. */
enum class NotificationDecision {
    DECLINED_NOT,
    DECLINED_SILENT,
    DECLINED_TITLE_MESSAGE_BLANK,
    DECLINED_MIN_APP_VERSION,
    DECLINED_DND,
    DECLINED_CATEGORY_LIMIT_COUNT,
    DECLINED_DUPLICATE_NOTIFICATION_ID,
    DECLINED_OTHER,
}
