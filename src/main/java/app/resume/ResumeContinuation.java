/*
 * Resumption frame for NotificationDeleteAction.deleteBefore: invokeSuspend records the resume
 * value, flags label as resumed through its sign bit, and re-enters deleteBefore with 0L and
 * itself.
 */
package app.resume;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {

    public int label;
    public final NotificationDeleteAction owner;
    public Object result;

    public ResumeContinuation(NotificationDeleteAction owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        label |= Integer.MIN_VALUE;
        return owner.deleteBefore(0L, this);
    }
}
