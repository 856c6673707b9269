/*
 * Wraps a Mutex and exposes owner for atomic updates through ownerUpdater.
 */
package app.semaphore

import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * The lock a cancelled waiter's [CancelHandler] releases: a coroutine mutex whose holder is also
 * kept in [owner], so a handler can record the holder before it unlocks.
 */
class Semaphore(private val mutex: Mutex = Mutex()) {
    @Volatile
    @JvmField
    var owner: Any? = null

    fun unlock(owner: Any?) {
        mutex.unlock(owner)
        this.owner = null
    }

    companion object {
        /**
         * The updater finds the field by its name, so renaming owner makes newUpdater fail when
         * the class is initialized.
         */
        @JvmField
        val ownerUpdater: AtomicReferenceFieldUpdater<Semaphore, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(Semaphore::class.java, Any::class.java, "owner")
    }
}
