/*
 * Content state for a success, carrying the article fields; only comment may be null.
 */
package app.post.askai

data class SuccessContent(
  val slug: String,
  val headline: String,
  val description: String,
  val tag: String,
  val location: String,
  val reporterName: String,
  val comment: String?,
) : ContentState()
