/*
 * Lets one coroutine at a time wait on a job stored in an atomically swapped field until another
 * caller releases it: tryInstall claims the empty slot and joins, and dispose empties the slot and
 * completes the job it held.
 */
package app.io.bridge

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class HandleHolder {
    @Volatile
    private var handle: Any? = null

    fun dispose() {
        (handleUpdater.getAndSet(this, null) as CompletableJob?)?.complete()
    }

    suspend fun awaitAndDispose(block: () -> Boolean) {
        // A false result means another job already held the slot or block declined; both paths end
        // by clearing the slot and completing whichever job is there.
        if (!tryInstall(block)) dispose()
    }

    // Installs a fresh job when none is held; if block agrees, suspends until that job finishes.
    suspend fun tryInstall(block: () -> Boolean): Boolean {
        val launcher = Job()
        while (true) {
            if (handleUpdater.compareAndSet(this, null, launcher)) {
                if (block()) {
                    launcher.join()
                    return true
                }
                break
            } else if (handleUpdater.get(this) != null) {
                break
            }
        }
        return false
    }

    companion object {
        private val handleUpdater: AtomicReferenceFieldUpdater<HandleHolder, Any?> =
            AtomicReferenceFieldUpdater.newUpdater<HandleHolder, Any?>(
                HandleHolder::class.java,
                Any::class.java,
                "handle"
            )
    }
}
