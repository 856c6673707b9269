/*
 * Resumable frame: stores the value it is resumed with, then re-invokes the held SuspendableCall
 * using itself as the continuation.
 */
package app.feed.resume;

public final class PageLoadResume extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final Y.SuspendableCall call;
    public Object result;
    public int label;

    public PageLoadResume(Y.SuspendableCall suspendableCall, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.call = suspendableCall;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Label 0 becomes Integer.MIN_VALUE, and label 1 becomes Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return this.call.invoke(null, null, this);
    }
}
