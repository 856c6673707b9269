/*
 * On resume, stores the delivered value, flags label and re-enters NotificationSource.fetch with
 * this frame as the continuation.
 */
package app.feed.resume;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NotificationResume extends ContinuationImpl {

    public app.trace.TraceSpan span;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The return value of fetch, including a suspension marker, passes straight back.
        return H0.NotificationSource.fetch(null, this);
    }

    public NotificationResume(kotlin.coroutines.Continuation cont) {
        super(cont);
    }
}
