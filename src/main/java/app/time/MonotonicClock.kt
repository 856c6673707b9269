/*
 * Holds nanosecond clock readings and the long arithmetic on durations. marker is read once, when
 * the object initialises, and read returns the current time.
 */
package app.time

/** The monotonic clock ValueTimeMark readings come from, in nanoseconds. */
object MonotonicClock {
    /** The reading the clock counts from. */
    val marker: Long = System.nanoTime()

    fun read(): Long = System.nanoTime()
}

/** The unit a reading is in. */
enum class DurationUnit(val nanos: Long) {
    NANOSECONDS(1L),
}

/**
 * Durations as ValueTimeMark works them out: a count of nanoseconds, Long.MAX_VALUE and
 * Long.MIN_VALUE standing for the infinite ones.
 */
object Durations {
    val zeroMarker: Long = 0L

    /**
     * Swaps the two infinities, since negating Long.MIN_VALUE would overflow back to itself;
     * negate(Long.MAX_VALUE) gives Long.MIN_VALUE.
     */
    fun negate(duration: Long): Long = if (duration == Long.MIN_VALUE) Long.MAX_VALUE else if (duration == Long.MAX_VALUE) Long.MIN_VALUE else -duration

    fun compare(a: Long, b: Long): Int = a.compareTo(b)
}
