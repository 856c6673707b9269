/*
 * Resume state for Processor.process: it stores the resumed value, sets label's sign bit to flag a
 * resume, then re-enters process with itself.
 */
package app.continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeWrapper extends ContinuationImpl {

    public Object result;
    public int label;
    public final Processor owner;

    public ResumeWrapper(Processor processor, Continuation continuation) {
        super(continuation);
        owner = processor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.process(this);
    }
}
