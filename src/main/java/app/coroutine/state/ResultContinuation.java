/*
 * Holds the resume state of TransactionPagingSource.fetchUserId. The first and second fields are
 * left to the owner, and resuming stores the result and calls fetchUserId again with itself.
 */
package app.coroutine.state;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ResultContinuation extends ContinuationImpl {
    public final TransactionPagingSource owner;
    public int flags;
    public TransactionPagingSource first;
    public Object result;
    public TransactionPagingSource second;

    public ResultContinuation(TransactionPagingSource owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 without clearing the lower bits, so 0 becomes 0x80000000.
        flags |= 0x80000000;
        return owner.fetchUserId(this);
    }
}
