/*
 * Frame holding a SuspendApiCall; on resume it saves the value, flags label and calls the api
 * object's invokeSuspend with itself.
 */
package app.feed2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.remote.SuspendApiCall;

public final class ArticleStreamResume extends ContinuationImpl {

    public final SuspendApiCall apiCall;
    public Object result;
    public int label;

    public ArticleStreamResume(SuspendApiCall suspendApiCall, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.apiCall = suspendApiCall;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // This frame itself is passed, carrying result and the flagged label.
        return this.apiCall.invokeSuspend(this);
    }
}
