package app.media.model

/** An article's review status as the backend describes it. */
data class ArticleStatus(
    val code: String,
    val label: String?,
    val description: String?,
)
