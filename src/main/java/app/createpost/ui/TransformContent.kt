/*
 * Post UI event carrying title, description, slug and comment text.
 */
package app.createpost.ui

data class TransformContent(
    val title: String,
    val description: String,
    val slug: String,
    val comment: String,
) : PostUiEvent()
