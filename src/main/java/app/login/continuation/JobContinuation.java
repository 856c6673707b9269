/*
 * Holds the state of a suspended call to the J0_2 delegate's a method, with a Q7.c value in L$0,
 * and re-enters it on resume.
 */
package app.login.continuation;

import Y.J0_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class JobContinuation extends ContinuationImpl {
    public Q7.c L$0;
    public Object result;
    public int label;
    public final J0_2 delegate;
    public JobContinuation(J0_2 delegate, Continuation completion) { super(completion); this.delegate = delegate; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        // Both leading arguments are null, so the resumed call depends on the fields kept here.
        return delegate.a(null, null, this);
    }
}
