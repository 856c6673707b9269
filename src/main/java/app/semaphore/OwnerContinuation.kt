package app.semaphore

import kotlinx.coroutines.CancellableContinuation

/** A waiter for the lock: the continuation to resume and the owner it locks for. */
class OwnerContinuation(val continuation: CancellableContinuation<Unit>, val owner: Any?)
