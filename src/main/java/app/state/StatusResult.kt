package app.state

/**
 * One page of a paged status call; a null or empty [title] means there is no further page.
 */
data class StatusResult(val title: String?)
