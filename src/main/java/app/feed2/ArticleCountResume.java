/*
 * Resumable frame around a SuspendApiCall: resuming it records the value and calls
 * deleteCacheEntry with this frame as the continuation.
 */
package app.feed2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.remote.SuspendApiCall;

public final class ArticleCountResume extends ContinuationImpl {

    public final SuspendApiCall apiCall;
    public Object result;
    public int label;

    public ArticleCountResume(SuspendApiCall suspendApiCall, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.apiCall = suspendApiCall;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit, so label 2, for example, becomes Integer.MIN_VALUE + 2.
        this.label |= Integer.MIN_VALUE;
        return this.apiCall.deleteCacheEntry(this);
    }
}
