/*
 * Resumable frame around a SuspendableCall: resuming it stores the delivered value, sets the sign
 * bit of label and re-invokes the call with this frame.
 */
package app.feed.resume;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import Y.SuspendableCall;
import app.state.StatusRecord;

public final class VideoResume extends ContinuationImpl {

    public final SuspendableCall call;
    public StatusRecord status;
    public Object result;
    public int label;

    public VideoResume(SuspendableCall call, Continuation continuation) {
        super(continuation);
        this.call = call;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        // The result of invoke, possibly a suspension marker, is returned to the resumer
        // unchanged.
        return this.call.invoke(null, null, this);
    }
}
