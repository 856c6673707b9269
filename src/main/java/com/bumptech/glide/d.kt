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
            Result.failure(e)
        }
}
