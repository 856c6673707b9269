/*
 * Continuation frame holding a SuspendableCall; resuming it records the result and re-invokes that
 * call with itself as the continuation.
 */
package app.feed.resume;

public final class BookmarkResume extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final Y.SuspendableCall call;
    public app.state.StatusRecord status;
    public Object result;
    public int label;

    public BookmarkResume(Y.SuspendableCall suspendableCall, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.call = suspendableCall;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the step number in the low bits untouched.
        this.label |= Integer.MIN_VALUE;
        return this.call.invoke(null, null, this);
    }
}
