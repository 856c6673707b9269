package app.post.askai

/** What the AI preview and edit screens show (TransformViewModel.uiState). */
sealed class UiContent

/** Nothing asked yet. */
object IdleUiState : UiContent()

/** The AI request or the submit is running while visible is true. */
data class LoadingContent(val visible: Boolean) : UiContent()

/** The article's fields to show (SuccessContent). */
sealed class ContentState : UiContent()
