/*
 * UI state for a successful submit, with an optional message.
 */
package app.post.askai

data class ArticleSubmitSuccess(val message: String? = null) : UiContent()
