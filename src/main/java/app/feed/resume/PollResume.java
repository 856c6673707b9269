/*
 * Resuming this frame saves the value and calls its SuspendableCall again with the frame as the
 * continuation.
 */
package app.feed.resume;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PollResume extends ContinuationImpl {

    public final Y.SuspendableCall call;
    public Object result;
    public int label;

    public PollResume(Y.SuspendableCall suspendableCall, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.call = suspendableCall;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags label by its sign bit without losing the step held in the bits below it.
        this.label |= Integer.MIN_VALUE;
        return this.call.invoke(null, null, this);
    }
}
