/*
 * Resume point for PreferenceFlowMapper.emit. invokeSuspend keeps the resume value in result,
 * flags label through Integer.MIN_VALUE, and calls downstream.emit with a null item and this
 * frame.
 */
package app.preferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TakeCollectContinuation extends ContinuationImpl {

    public final PreferenceFlowMapper downstream;

    public int label;
    public Object result;

    public TakeCollectContinuation(PreferenceFlowMapper downstream, Continuation completion) {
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
