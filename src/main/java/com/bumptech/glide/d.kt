package com.bumptech.glide

/**
 * Project helpers that the code reaches under this name (not part of the Glide library). c runs a
 * block and keeps its failure as a value, as LogoutHandler needs around the logout call.
 */
object d {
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
