/*
 * Continuation for DetailCardBinding.process. It keeps three slots of state, puts the resumed
 * value in third and then re-enters process with only this object.
 */
package balloon.flow;

import codec.DetailCardBinding;

public final class TransformContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object first;
    public Object second;
    public Object third;
    public int labelState;

    public TransformContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.third = obj;
        // The sign bit tells process that this object is resuming, and the lower bits hold its
        // step.
        this.labelState |= Integer.MIN_VALUE;
        return DetailCardBinding.process(null, null, this);
    }
}
