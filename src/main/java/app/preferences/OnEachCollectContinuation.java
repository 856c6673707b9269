/*
 * Carries the paused state of PreferenceFlowMapper.emit. invokeSuspend puts the resume value in
 * result, ORs Integer.MIN_VALUE into label to mark resumption, and re-enters emit on downstream
 * with this frame.
 */
package app.preferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OnEachCollectContinuation extends ContinuationImpl {

    public final PreferenceFlowMapper downstream;

    public int label;

    public Object result;

    public OnEachCollectContinuation(PreferenceFlowMapper downstream, Continuation completion) {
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
