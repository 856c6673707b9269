/*
 * Frame that, on resume, records the delivered value and re-enters its SuspendableCall with this
 * frame as the continuation.
 */
package app.feed.resume;

public final class FeedRefreshResume extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final Y.SuspendableCall call;
    public app.state.RefreshRequest request;
    public Object result;
    public int label;

    public FeedRefreshResume(Y.SuspendableCall suspendableCall, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.call = suspendableCall;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // result and the flagged label are set before this call, so the object handed to it
        // already holds both.
        return this.call.invoke(null, null, this);
    }
}
