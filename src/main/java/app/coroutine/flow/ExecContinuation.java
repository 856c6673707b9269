/*
 * Holds the resume state of OnBoardingCompletedWriter.setOnBoardingCompleted. On resumption it
 * records the result and calls that method again with itself as the continuation.
 */
package app.coroutine.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ExecContinuation extends ContinuationImpl {
    public final OnBoardingCompletedWriter owner;
    public Object result;
    public int flags;

    public ExecContinuation(OnBoardingCompletedWriter owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 and keeps the lower bits, so flags 2 becomes 0x80000002.
        flags |= 0x80000000;
        return owner.setOnBoardingCompleted(false, this);
    }
}
