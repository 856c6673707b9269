/*
 * Continuation object for a suspended PreferenceFlowMapper.emit. Resumption stores the value into
 * result, marks label with its sign bit, and hands this frame back to emit with a null item.
 */
package app.preferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MapCollectContinuation extends ContinuationImpl {

    public final PreferenceFlowMapper downstream;

    public int label;

    public Object result;

    public MapCollectContinuation(PreferenceFlowMapper downstream, Continuation completion) {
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
