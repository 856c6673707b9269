/*
 * Saved state of a suspended PreferenceFlowMapper.emit. Each resumption writes the value into
 * result, sets the top bit of label, and re-invokes emit on the same downstream mapper with this
 * frame.
 */
package app.preferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SkipCollectContinuation extends ContinuationImpl {

    public final PreferenceFlowMapper downstream;
    public int label;

    public Object result;

    public SkipCollectContinuation(PreferenceFlowMapper downstream, Continuation completion) {
        super(completion);
        this.downstream = downstream;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return downstream.emit(null, this);
    }
}
