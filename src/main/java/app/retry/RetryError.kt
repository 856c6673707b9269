/*
 * Wraps a FeedLocalDataSource reason as a DetailCardBinding; equality compares that reason.
 */
package app.retry

internal data class RetryError(val reason: FeedLocalDataSource) : DetailCardBinding()
