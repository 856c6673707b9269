/*
 * Saved state for FeedLocalDataSource.load across suspension; on resume it stores the result and
 * calls load again with itself.
 */
package app.continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessorContinuation extends ContinuationImpl {

    public FeedLocalDataSource target;

    public Object result;

    public final FeedLocalDataSource owner;

    public int label;

    public ProcessorContinuation(FeedLocalDataSource feedLocalDataSource, Continuation continuation) {
        super(continuation);
        owner = feedLocalDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit flags a resume, so load continues from the saved label.
        label |= Integer.MIN_VALUE;
        return owner.load(this);
    }
}
