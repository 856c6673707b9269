package app.semaphore

/**
 * One segment of the waiters' queue: [id] orders the segments, [prev] links back, and [pointers]
 * counts the queue heads that point at it.
 */
class Segment(val id: Long, val prev: Segment?, val pointers: Int)
