/*
 * Continuation frame for SuspendUseCase.executeSafely: it keeps the resumed result and a label
 * between suspensions, and on resume it re-enters that method with itself.
 */
package app.usecase;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InvokeContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final SuspendUseCase owner;

    public InvokeContinuation(SuspendUseCase suspendUseCase, Continuation continuation) {
        super(continuation);
        this.owner = suspendUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit is set and the lower bits of label are kept. executeSafely is then called
        // with null as its first argument and this same frame, not a new one.
        this.label |= Integer.MIN_VALUE;
        return this.owner.executeSafely(null, this);
    }
}
