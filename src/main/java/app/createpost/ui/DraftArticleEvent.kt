/*
 * Post UI event carrying a draft article's title, description, slug and comment.
 */
package app.createpost.ui

data class DraftArticleEvent(
    val title: String,
    val description: String,
    val slug: String,
    val comment: String,
) : PostUiEvent()
