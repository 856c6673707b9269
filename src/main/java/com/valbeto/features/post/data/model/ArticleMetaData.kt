/*
 * Holds optional descriptive fields for one article, all defaulting to null, so any subset can be
 * built.
 */
package com.valbeto.features.post.data.model

/**
 * Article Meta Data
 */
data class ArticleMetaData(
    val articleId: String? = null,
    val headline: String? = null,
    val slug: String? = null,
    val description: String? = null,
    val tagId: Long? = null,
    val tagName: String? = null,
    val comment: String? = null,
    val mediaItems: List<Any>? = null,
    val locationId: Long? = null,
    val byline: String? = null,
    val locationName: String? = null,
    val reporterName: String? = null
) {
    /**
     * The empty companion lets extensions be declared on ArticleMetaData.Companion.
     */
    companion object
}
