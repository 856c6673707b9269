/*
 * Forwards every dispatched block to the coroutines library's Default dispatcher, so it runs on
 * that shared pool.
 */
package oa;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The default (CPU-bound) dispatcher; runs its blocks on the coroutines library's shared pool.
 */
public final class f_2 extends CoroutineDispatcher {
    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        Dispatchers.getDefault().dispatch(context, block);
    }

    @Override
    public String toString() {
        // Uses the Default dispatcher's own name, so logs and debug output read the same as for
        // the dispatcher it forwards to.
        return "Dispatchers.Default";
    }
}
