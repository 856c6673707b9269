package app.createpost.ui

/** A step the post editor queued until the media before it has been handled (pendingActions). */
sealed class PostUiEvent
