/*
 * Declares the single entry point, in continuation-passing form, that this package's continuations
 * call back into.
 */
package app.login.continuation;

import kotlin.coroutines.Continuation;

/**
 * The suspending call the continuations in this package resume: on resumption the two arguments
 * are null and the call reads its saved state (label, result, L$0) from the continuation.
 */
public interface Operations {
    Object perform(Object first, Object second, Continuation<?> continuation);
}
