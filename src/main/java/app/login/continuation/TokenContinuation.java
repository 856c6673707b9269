/*
 * Holds the state of a suspended Operations.perform call, here with a t.d value in L$0, and calls
 * perform again on resume.
 */
package app.login.continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TokenContinuation extends ContinuationImpl {
    public t.d L$0;
    public Object result;
    public int label;
    public final Operations delegate;
    public TokenContinuation(Operations delegate, Continuation completion) { super(completion); this.delegate = delegate; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets the sign bit only, so the lower 31 bits of label are kept.
        this.label |= 0x80000000;
        return delegate.perform(null, null, this);
    }
}
