/*
 * Resumable frame for a SuspendableCall: resuming stores the value and re-enters the call, passing
 * null arguments and itself.
 */
package app.feed.resume;

public final class ConfigFetchResume extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final Y.SuspendableCall call;
    public Object result;
    public int label;

    public ConfigFetchResume(Y.SuspendableCall suspendableCall, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.call = suspendableCall;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // A label of 2 turns into Integer.MIN_VALUE + 2 here.
        this.label |= Integer.MIN_VALUE;
        return this.call.invoke(null, null, this);
    }
}
