/*
 * Headline, slug, description and comment queued for an AI transform.
 */
package app.post.askai

data class TransformContent(
    val headline: String,
    val slug: String,
    val description: String,
    val comment: String?,
)
