/*
 * Enumerates eight article states, including combined ones such as PUBLISHED_EDITING and
 * PENDING_APPROVAL.
 */
package app.status

/** An article's state as the server names it in a feed row's status.statusValue. */
enum class ArticleStatus {
    DRAFT,
    EDITING,
    PUBLISHED,
    REJECTED,
    APPROVED,
    SCHEDULED,
    PUBLISHED_EDITING,
    PENDING_APPROVAL,
}
