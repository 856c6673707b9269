/*
 * Resuming stores the value, flags label and re-enters the held ConfigUpdater's loadConfig with
 * this frame as its continuation.
 */
package app.feed2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReaderResume extends ContinuationImpl {

    public final ConfigUpdater api;
    public FeedApiHolder page;
    public Object result;
    public int label;

    public ReaderResume(ConfigUpdater configUpdater, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.api = configUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The lower bits of label are kept, and only the sign bit changes.
        this.label |= Integer.MIN_VALUE;
        return this.api.loadConfig(this);
    }
}
