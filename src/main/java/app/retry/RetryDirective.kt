/*
 * Declares an empty abstract base and a four-value enum of the sources of retryable failures.
 */
package app.retry

/**
 * What to do after a failed attempt.
 */
abstract class DetailCardBinding

/**
 * Which side a retryable failure came from.
 */
enum class FeedLocalDataSource {
    ServerSide,
    ClientSide,
    Throttling,
    Timeout,
}
