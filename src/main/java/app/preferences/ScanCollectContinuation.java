/*
 * Frame that lets PreferenceFlowMapper.emit resume after suspending: the resume value goes into
 * result, label gains its sign bit as the resumed flag, and emit is called again with this frame.
 */
package app.preferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScanCollectContinuation extends ContinuationImpl {

    public final PreferenceFlowMapper downstream;

    public int label;
    public Object result;

    public ScanCollectContinuation(PreferenceFlowMapper downstream, Continuation completion) {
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
