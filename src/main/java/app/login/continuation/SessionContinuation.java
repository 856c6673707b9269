/*
 * Keeps two saved values, L$0 and L$1, for a suspended call to the static F0_2.a, and calls it
 * again on resume.
 */
package app.login.continuation;

import Y.F0_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object result;
    public int label;
    public SessionContinuation(Continuation completion) { super(completion); }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        // No delegate is stored, since the resumed method is static; both leading arguments are
        // null.
        return F0_2.a(null, null, this);
    }
}
