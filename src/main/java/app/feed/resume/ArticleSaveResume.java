/*
 * Resumes by saving the incoming value, marking label and calling Ia.Loader.load again with this
 * frame as the continuation.
 */
package app.feed.resume;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArticleSaveResume extends ContinuationImpl {

    public app.trace.TraceSpan span;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit changes; for example, label 3 becomes Integer.MIN_VALUE + 3.
        this.label |= Integer.MIN_VALUE;
        return Ia.Loader.load(null, this);
    }

    public ArticleSaveResume(kotlin.coroutines.Continuation cont) {
        super(cont);
    }
}
