/*
 * Holds the resume state of FlowMapper.emit. When resumed it stores the result and re-enters emit
 * with a null value and itself.
 */
package app.coroutine.state;

import app.flow.transform.FlowMapper;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class EmitContinuation extends ContinuationImpl {
    public final FlowMapper owner;
    public int flags;
    public Object result;

    public EmitContinuation(FlowMapper owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 and leaves the lower bits intact, so 1 becomes 0x80000001.
        flags |= 0x80000000;
        return owner.emit(null, this);
    }
}
