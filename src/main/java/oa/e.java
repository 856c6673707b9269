/*
 * Forwards every dispatched block to the coroutines library's IO dispatcher, so it runs on that
 * dispatcher's threads.
 */
package oa;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The dispatcher for blocking IO (storage, network); runs its blocks on the library's IO pool.
 */
public final class e extends CoroutineDispatcher {
    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        Dispatchers.getIO().dispatch(context, block);
    }

    @Override
    public String toString() {
        // Uses the IO dispatcher's own name, so logs and debug output read the same as for the
        // dispatcher it forwards to.
        return "Dispatchers.IO";
    }
}
