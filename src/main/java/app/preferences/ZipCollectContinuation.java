/*
 * Stores label and result across a suspension of PreferenceFlowMapper.emit; when resumed, it saves
 * the value, sets label's sign bit to signal resumption, and re-enters emit with this frame.
 */
package app.preferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ZipCollectContinuation extends ContinuationImpl {

    public final PreferenceFlowMapper downstream;
    public int label;

    public Object result;

    public ZipCollectContinuation(PreferenceFlowMapper downstream, Continuation completion) {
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
