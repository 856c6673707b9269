/*
 * Suspension frame for PreferenceFlowMapper.emit. When resumed, invokeSuspend saves the incoming
 * value in result and re-enters downstream.emit with this frame, passing null as the emitted
 * value.
 */
package app.preferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FilterCollectContinuation extends ContinuationImpl {

    public final PreferenceFlowMapper downstream;
    public Object result;
    public int label;

    public FilterCollectContinuation(PreferenceFlowMapper downstream, Continuation completion) {
        super(completion);
        this.downstream = downstream;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit is the usual Kotlin state-machine flag for a resumed frame.
        this.label |= Integer.MIN_VALUE;
        return downstream.emit(null, this);
    }
}
