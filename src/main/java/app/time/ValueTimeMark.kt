/*
 * Wraps a long clock reading as a mark that can be compared and is equal by value. Comparison
 * works out a signed delta between two readings, with separate paths when either reading is
 * Long.MAX_VALUE or Long.MIN_VALUE, and then compares that delta with zero. The companion works
 * out the delta from a reading to the current MonotonicClock value.
 */
package app.time

class ValueTimeMark(val reading: Long) : Comparable<ValueTimeMark> {
    override fun compareTo(other: ValueTimeMark): Int {
        val marker = MonotonicClock.marker
        val unit = DurationUnit.NANOSECONDS
        val otherReading = other.reading
        val ownReading = reading
        val delta: Long
        // ((x - 1) or 1) == Long.MAX_VALUE holds only for Long.MAX_VALUE and Long.MIN_VALUE
        if (((otherReading - 1L) or 1L) == Long.MAX_VALUE) {
            // When the other reading is an extreme, equal readings compare as equal. Otherwise the
            // delta comes from the other reading alone, negated.
            delta = if (ownReading == otherReading) {
                val zero = Durations.zeroMarker
                0L
            } else {
                Durations.negate(com.bumptech.glide.d.i(otherReading))
            }
        } else {
            delta = if ((1L or (ownReading - 1L)) == Long.MAX_VALUE) {
                com.bumptech.glide.d.i(ownReading)
            } else {
                com.bumptech.glide.d.l(ownReading, otherReading, unit)
            }
        }
        return Durations.compare(delta, 0L)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ValueTimeMark) {
            return false
        }
        return reading == other.reading
    }

    override fun hashCode(): Int {
        return reading.hashCode()
    }

    override fun toString(): String {
        return "ValueTimeMark(reading=$reading)"
    }

    companion object {
        @JvmStatic
        fun elapsedNow(reading: Long): Long {
            val now = MonotonicClock.read()
            val unit = DurationUnit.NANOSECONDS
            // For an extreme reading, the result comes from that reading alone and the clock value
            // read above is not used.
            return if ((1L or (reading - 1L)) == Long.MAX_VALUE) {
                Durations.negate(com.bumptech.glide.d.i(reading))
            } else {
                com.bumptech.glide.d.l(now, reading, unit)
            }
        }
    }
}
