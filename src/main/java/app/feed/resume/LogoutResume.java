/*
 * Continuation that re-enters its held SuspendableCall on resume, after saving the incoming value
 * and flagging label.
 */
package app.feed.resume;

public final class LogoutResume extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final Y.SuspendableCall call;
    public Object result;
    public int label;

    public LogoutResume(Y.SuspendableCall suspendableCall, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.call = suspendableCall;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // An OR with Integer.MIN_VALUE makes label negative while keeping its low bits.
        this.label |= Integer.MIN_VALUE;
        return this.call.invoke(null, null, this);
    }
}
