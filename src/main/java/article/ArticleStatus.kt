/*
 * Lists the review states; ordinals follow declaration order, so reordering the entries changes
 * them.
 */
package article

/** An article's review state, by the backend's status code (see PostEditorViewModel.canSaveDraft). */
enum class ArticleStatus {
    DRAFT,
    NEED_MORE_INFO,
    UNDER_REVIEW,
    REJECTED,
    PUBLISH_NEED_REVIEW,
    PUBLISH_UNDER_REVIEW,
    PUBLISH_REVIEW_CLOSE,
    ACCEPTED,
}
