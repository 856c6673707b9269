/*
 * Keeps label and result for a suspended PreferenceFlowMapper.emit call; invokeSuspend records the
 * resume value, sets label's sign bit so the call counts as a resumption, and calls emit again
 * with this frame.
 */
package app.preferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ForwardCollectContinuation extends ContinuationImpl {

    public final PreferenceFlowMapper downstream;
    public int label;

    public Object result;

    public ForwardCollectContinuation(PreferenceFlowMapper downstream, Continuation completion) {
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
