/*
 * On resume, stores the value, flags label and re-enters ConfigUpdater.updateReporterConfig with
 * null data and this frame.
 */
package app.feed2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArticlesResume extends ContinuationImpl {

    public Object result;
    public int label;
    public final ConfigUpdater api;

    public ArticlesResume(ConfigUpdater configUpdater, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.api = configUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added, so the step held in the low bits is kept.
        this.label |= Integer.MIN_VALUE;
        return this.api.updateReporterConfig(null, this);
    }
}
