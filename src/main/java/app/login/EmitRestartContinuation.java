/*
 * Holds the state of a suspended ErrorMappingFlowCollector.emit call and re-enters emit with this
 * object once the coroutine resumes.
 */
package app.login;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitRestartContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ErrorMappingFlowCollector collector;
    public EmitRestartContinuation(ErrorMappingFlowCollector collector, Continuation completion) { super(completion); this.collector = collector; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        // The value argument is null here, so after resuming, emit has to work from the fields
        // kept in this object.
        return collector.emit(null, this);
    }
}
