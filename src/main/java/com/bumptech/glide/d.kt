/*
 * Gathers unrelated helpers: a shared custom-tabs package, a runner that wraps results, and
 * saturating arithmetic on time differences.
 */
package com.bumptech.glide

/**
 * Project helpers and process-wide statics that the code reaches under this name (not part of the
 * Glide library).
 */
object d {
    /** The package chosen to show custom tabs (CustomTabHeadlessFragment); null until chosen or when none offers them. */
    @JvmField
    var a_3: String? = null

    /** Runs a block and keeps its failure as a value, as LogoutHandler needs around the logout call. */
    @JvmStatic
    inline fun <T> c(block: () -> T): Result<T> =
        try {
            Result.success(block())
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            // Cancellation is not a failed call: it goes on up to the caller's scope.
            throw e
        } catch (e: Throwable) {
            // Every other throwable, errors included, becomes a failed Result instead of
            // propagating.
            Result.failure(e)
        }

    /** The infinite duration with the sign of a reading at an extreme (app.time.ValueTimeMark). */
    @JvmStatic
    fun i(reading: Long): Long = if (reading < 0) Long.MIN_VALUE else Long.MAX_VALUE

    /** a minus b, two readings in unit, as nanoseconds; an overflow saturates to the infinite one of its sign. */
    @JvmStatic
    fun l(a: Long, b: Long, unit: app.time.DurationUnit): Long {
        // A b at either extreme counts as infinite, because MIN_VALUE - 1 wraps to MAX_VALUE and
        // MAX_VALUE - 1 or 1 is MAX_VALUE; the answer is then i(b) passed through
        // Durations.negate, whatever a is.
        if (((b - 1L) or 1L) == Long.MAX_VALUE) return app.time.Durations.negate(i(b))
        val diff = a - b
        // Overflow happens only when a and b differ in sign and diff's sign differs from a's: a =
        // 2^62 with b = -2^62 wraps to MIN_VALUE, so MAX_VALUE is returned.
        if (((a xor b) and (diff xor a)) < 0) return if (a < b) Long.MIN_VALUE else Long.MAX_VALUE
        // With a = 5, b = 2 and a unit.nanos of 1000, this gives 3000.
        return diff * unit.nanos
    }
}
