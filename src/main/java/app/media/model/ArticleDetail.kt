/*
 * Holds an article's fields as the edit screen loads them; only the two body properties can change
 * after construction.
 */
package app.media.model

import app.location.LocationItem

/**
 * An article as the server returns it for editing (SuspendApiCall's call 1). articleStatus and
 * isLocked are worked out from status.code after loading (PreferenceFlowMapper case 12).
 */
data class ArticleDetail(
    val title: String?,
    val mediaList: List<MediaItem>,
    val tags: Tag?,
    val locationItem: LocationItem?,
    val slug: String?,
    val url: String?,
    val body: String?,
    val metaDescription: String?,
    val canonicalUrl: String?,
    val metaTitle: String?,
    val metaKeywords: String?,
    val status: ArticleStatus,
    val categoryId: String?,
    val categoryName: String?,
) {
    /**
     * Null until it is set after loading; this is article.ArticleStatus, a different type from the
     * constructor's status.
     */
    var articleStatus: article.ArticleStatus? = null
    /**
     * Stays false, unlocked, until it is set.
     */
    var isLocked: Boolean = false
}
