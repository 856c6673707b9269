/*
 * On resume, keeps the value in result, flags label and re-enters ResponseErrors.parseXmlError
 * with this frame as the continuation.
 */
package app.feed.resume;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CommentPostResume extends ContinuationImpl {

    public app.trace.TraceSpan span;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // After this OR, label is negative whatever its earlier value; 0 becomes
        // Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        return app.sts.serde.ResponseErrors.parseXmlError(null, this);
    }

    public CommentPostResume(kotlin.coroutines.Continuation cont) {
        super(cont);
    }
}
