/*
 * On resume, saves the value, flags label and re-enters NavigationResults.await with null and this
 * frame as the continuation.
 */
package app.feed.resume;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TagSyncResume extends ContinuationImpl {

    public app.trace.TraceSpan span;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Keeps the low bits of label; only the sign bit is set.
        this.label |= Integer.MIN_VALUE;
        return k7.NavigationResults.await(null, this);
    }

    public TagSyncResume(kotlin.coroutines.Continuation cont) {
        super(cont);
    }
}
