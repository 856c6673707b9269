/*
 * Holds the resume state of TransactionPagingSource.load. The index, first and source fields are
 * not touched by this class; resuming stores the result and re-enters load with a null argument.
 */
package app.coroutine.state;

import app.wallet.feed.WalletApiHolder;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class LoadContinuation extends ContinuationImpl {
    public final TransactionPagingSource owner;
    public int flags;
    public int index;
    public TransactionPagingSource first;
    public Object result;
    public WalletApiHolder source;

    public LoadContinuation(TransactionPagingSource owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 and keeps the lower bits, so flags 3 becomes 0x80000003.
        flags |= 0x80000000;
        return owner.load(null, this);
    }
}
