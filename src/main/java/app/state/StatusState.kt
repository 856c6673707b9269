package app.state

/**
 * Request state of a paged status call; [title] is the page marker sent with the next request.
 */
data class StatusState(val title: String? = null)
