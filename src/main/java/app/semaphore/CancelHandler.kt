/*
 * Cancellation callback that unlocks the semaphore for the continuation's owner. Mode 0 unlocks
 * directly, and any other mode writes the semaphore's owner field first.
 */
package app.semaphore

class CancelHandler(
    val semaphore: Semaphore,
    val continuation: OwnerContinuation,
    val mode: Int
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (mode) {
            0 -> semaphore.unlock(continuation.owner)
            else -> {
                // Records the continuation's owner as the holder before unlocking
                Semaphore.ownerUpdater.set(semaphore, continuation.owner)
                semaphore.unlock(continuation.owner)
            }
        }
    }
}
