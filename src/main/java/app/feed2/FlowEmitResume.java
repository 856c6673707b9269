/*
 * Continuation bound to a RefreshEventCollector; resuming stores the value, flags label and
 * re-enters that collector's emit with null and this frame.
 */
package app.feed2;

import ka.FlowCollector;
import network.SuccessResult;

public final class FlowEmitResume extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;
    public SuccessResult successResult;
    public FlowCollector collector;
    public final RefreshEventCollector owner;

    public FlowEmitResume(RefreshEventCollector refreshEventCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = refreshEventCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets just the sign bit, so a label of 1 becomes Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
